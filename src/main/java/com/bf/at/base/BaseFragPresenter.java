package com.bf.at.base;

import java.lang.ref.WeakReference;

/**
 * A fragment's presenter; it holds its view weakly while attached.
 */
public abstract class BaseFragPresenter<V> {
    protected WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
