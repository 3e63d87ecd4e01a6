/*
 * Supplies the web layout an IWebLayout consumer asks for: a TwinklingRefreshLayout inflated once
 * in the constructor and set to pure scroll mode, plus the WebView found inside it.
 */
package com.netease.nim.uikit.business.session.bestwebview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.library.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.netease.nim.uikit.R;

public class WebLayout implements IWebLayout {

    private Activity mActivity;
    private WebView mWebView = null;
    private final TwinklingRefreshLayout mTwinklingRefreshLayout;

    public WebLayout(Activity activity) {
        this.mActivity = activity;
        // Inflated with no parent, so the caller of getLayout must attach it.
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.frag_twk_web, null);
        mTwinklingRefreshLayout.setPureScrollModeOn();
        // findViewById gives null if the layout has no view with id webView, and getWeb then
        // returns that null.
        mWebView = mTwinklingRefreshLayout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return mTwinklingRefreshLayout;
    }

    @Nullable
    @Override
    public WebView getWeb() {
        return mWebView;
    }
}
