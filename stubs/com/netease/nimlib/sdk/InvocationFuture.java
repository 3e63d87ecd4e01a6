/* Stand-in for the NIM IM SDK (not served at the version the app calls): result of a call; the callback runs on the main looper. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
