/* Stand-in for the NIM IM SDK (not served at the version the app calls): a finished call whose outcome is handed to the callback on the main looper. */
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public final class SimpleFuture<T> implements AbortableFuture<T> {
    private final boolean ok;
    private final T result;
    private final int code;
    private boolean aborted;
    private boolean delivered;

    /**
     * The outcome is fixed when the future is made and no request runs; in the SDK, the outcome
     * comes from the server once the call ends.
     */
    private SimpleFuture(boolean ok, T result, int code) {
        this.ok = ok;
        this.result = result;
        this.code = code;
    }

    public static <T> SimpleFuture<T> succeeded(T result) {
        return new SimpleFuture<T>(true, result, 200);
    }

    public static <T> SimpleFuture<T> failed(int code) {
        return new SimpleFuture<T>(false, null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                synchronized (SimpleFuture.this) {
                    if (aborted) {
                        return;
                    }
                    delivered = true;
                }
                if (ok) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public synchronized boolean abort() {
        if (delivered) {
            return false;
        }
        aborted = true;
        return true;
    }
}
