/* Stand-in for the NIM IM SDK (not served at the version the app calls): a call result that can be abandoned before its callback runs. */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
