/*
 * Hands a web library a WebView wrapped in a TwinklingRefreshLayout that is built once in the
 * constructor from frag_twk_web. The container is switched to the library's pure-scroll mode
 * before use. getLayout and getWeb then return those same instances on every call.
 */
package com.bf.at.mjb.business.personal.widget.pulldownwebview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bf.at.R;
import com.just.library.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WebLayout implements IWebLayout {
    private Activity mActivity;
    private WebView mWebView = null;
    private final TwinklingRefreshLayout mTwinklingRefreshLayout;

    public WebLayout(Activity activity) {
        mActivity = activity;
        // The cast requires the root element of frag_twk_web to be a TwinklingRefreshLayout; any
        // other root throws ClassCastException.
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.frag_twk_web, null);
        // Pure-scroll mode is set before the layout is handed out, so any consumer sees it already
        // configured.
        mTwinklingRefreshLayout.setPureScrollModeOn();
        // If the layout has no view with id webView, getWeb returns null.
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
