package com.netease.nim.uikit.business.session.bestwebview;

/**
 * The same page, opened from Android 8.0 on; the manifest declares it without the fixed portrait
 * orientation that BestWebViewActivity has.
 */
public class BestWebViweByJeActivity extends BestWebViewActivity {
}
