/* Stand-in for FlycoTabLayout (not served at the version the app calls): told when the user clicks a tab. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
