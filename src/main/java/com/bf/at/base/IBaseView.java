/*
 * Callbacks a view layer offers for messages, loading state and context.
 */
package com.bf.at.base;

import android.content.Context;

public interface IBaseView {
    void showToast(String msg);
    void showLoading();

    void hideLoading();

    Context getTheContext();
}
