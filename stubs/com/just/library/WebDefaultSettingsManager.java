/* Stand-in for AgentWeb, old package (not served at the version the app calls): the usual web
   settings (JavaScript, DOM storage, wide viewport, zoom off). */
package com.just.library;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Applies one fixed set of web settings and never sets a cache mode, unlike the library's version,
 * which picks one from the network state.
 */
public class WebDefaultSettingsManager implements AgentWebSettings {
    private WebSettings settings;

    public static WebDefaultSettingsManager getInstance() {
        return new WebDefaultSettingsManager();
    }

    protected WebDefaultSettingsManager() {
    }

    @Override
    public AgentWebSettings toSetting(WebView webView) {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= 21) settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return settings;
    }
}
