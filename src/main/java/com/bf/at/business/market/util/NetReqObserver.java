package com.bf.at.business.market.util;

import rx.Subscriber;

/**
 * Subscriber for one request: the answer goes to onSuccess, a failure to _onError.
 */
public abstract class NetReqObserver<T> extends Subscriber<T> {
    private static final String TAG = "NetReqObserver";

    public abstract void onSuccess(T t);

    public void _onError(Throwable e) {
        LogUtils.i(TAG, "request failed: " + e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        _onError(e);
    }

    @Override
    public void onCompleted() {
    }
}
