/* Stand-in for the NIM UI kit (not served; the app changed its copy): one progress dialog shown at a time. */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogMaker {
    private static ProgressDialog dialog;

    public static ProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, message, true);
    }

    public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        if (dialog != null && dialog.getContext() != context) {
            dismissProgressDialog();
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
        }
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public static void updateLoadingMessage(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage(message);
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
