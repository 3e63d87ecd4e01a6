/*
 * Hands a web library a WebView wrapped in a SmartRefreshLayout, both built once in the
 * constructor from frag_srl_web. getLayout returns the container and getWeb returns the WebView
 * inside it, so every call returns the same two instances.
 */
package com.bf.at.mjb.business.personal.widget.pulldownwebview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bf.at.R;
import com.just.library.IWebLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshWebLayout implements IWebLayout {
    private final SmartRefreshLayout mSmartRefreshLayout;
    private final WebView mWebView;

    public SmartRefreshWebLayout(Activity activity) {
        // Inflated with no parent, so the view is not attached here; the IWebLayout consumer
        // receives it through getLayout.
        View smarkView = activity.getLayoutInflater().inflate(R.layout.frag_srl_web, null);
        mSmartRefreshLayout=smarkView.findViewById(R.id.smarkLayout);
        // The WebView is searched for under smarkLayout, not the inflated root, so it must sit
        // inside that layout or getWeb returns null.
        mWebView = mSmartRefreshLayout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return mSmartRefreshLayout;
    }

    @Nullable
    @Override
    public WebView getWeb() {
        return mWebView;
    }
}
