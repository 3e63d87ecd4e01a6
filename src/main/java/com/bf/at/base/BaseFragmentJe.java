package com.bf.at.base;

import android.widget.Toast;

/**
 * Base of the account sub-tabs: a BaseFrag that can toast.
 */
public abstract class BaseFragmentJe extends BaseFrag {
    protected void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
