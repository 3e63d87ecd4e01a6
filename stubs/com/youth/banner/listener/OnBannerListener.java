/* Stand-in for youth Banner 1.x (not served at the version the app calls): banner click callback. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
