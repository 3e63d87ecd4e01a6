/* Stand-in for BottomBar (not served at the version the app calls): tab selection callback. */
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
