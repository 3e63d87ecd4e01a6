/* Stand-in for AgentWeb, old package (not served at the version the app calls): page title
   callback. */
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
