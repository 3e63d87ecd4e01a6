/*
 * Holds one process-wide loading popup. getDefault lazily builds the single Loading instance. show
 * replaces whatever LoadingView is on screen with a fresh one bound to the given Activity, and
 * hide dismisses the current one.
 */
package com.bf.at.loading;

import android.app.Activity;
import android.util.Log;

/**
 * 加载框单例模式
 */
public class Loading {
    private LoadingView loadPopupWindow;
    /**
     * volatile lets the double-checked locking in getDefault publish a fully built instance to
     * other threads.
     */
    private static volatile Loading mLoading;

    public static Loading getDefault() {
        if (mLoading == null) {
            synchronized (Loading.class) {
                if (mLoading == null) {
                    mLoading = new Loading();
                }
            }
        }
        return mLoading;
    }

    private Loading() {
    }

    /**
     * Each call dismisses the LoadingView shown before and builds a new one, so hide dismisses the one on screen.
     */
    public void show(Activity context) {
        hide();
        loadPopupWindow = new LoadingView(context);
        loadPopupWindow.showPopupWindow();
        Log.d("<Je>", "show: loadingView是有显示出来的");
    }

    public void show(Activity context, String msg) {
        hide();
        loadPopupWindow = new LoadingView(context, msg);
        loadPopupWindow.showPopupWindow();
    }

    /**
     * The reference is kept after dismissing, so a later hide calls dismiss again on the same
     * view.
     */
    public void hide() {
        if (loadPopupWindow != null)
            loadPopupWindow.dismiss();
    }
}
