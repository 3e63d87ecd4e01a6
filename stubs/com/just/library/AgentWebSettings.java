/* Stand-in for AgentWeb, old package (not served at the version the app calls): applies settings
   to the WebView. */
package com.just.library;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface AgentWebSettings {
    AgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
