/* Stand-in for the NIM SDK's task dispatcher (obfuscated, not served): one background thread runs what it is given, in order. */
package com.netease.nimlib.b;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class e {

    private static final e INSTANCE = new e();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "nim-core");
            t.setDaemon(true);
            return t;
        }
    });

    public static e a() {
        return INSTANCE;
    }

    public Executor b() {
        return executor;
    }
}
