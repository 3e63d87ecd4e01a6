/* Stand-in for the NIM IM SDK (not served at the version the app calls): posts callbacks and events to the main looper. */
package com.netease.nimlib.standin;

import android.os.Handler;
import android.os.Looper;

final class MainThread {
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
