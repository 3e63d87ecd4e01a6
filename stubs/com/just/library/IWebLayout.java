/* Stand-in for AgentWeb, old package (not served at the version the app calls): a ready-made
   container and the WebView inside it. */
package com.just.library;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    @NonNull
    ViewGroup getLayout();

    @Nullable
    WebView getWeb();
}
