/* Stand-in for AgentWeb, old package (not served at the version the app calls): gives the WebView
   and the container added to the parent. */
package com.just.library;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebCreator {
    private final WebView webView;
    private final ViewGroup group;

    WebCreator(WebView webView, ViewGroup group) {
        this.webView = webView;
        this.group = group;
    }

    public WebView get() {
        return webView;
    }

    public ViewGroup getGroup() {
        return group;
    }
}
