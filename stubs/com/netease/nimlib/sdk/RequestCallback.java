/* Stand-in for the NIM IM SDK (not served at the version the app calls): callback of an asynchronous call. */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
