/* Stand-in for AgentWeb, old package (not served at the version the app calls): puts a WebView (or
   the given IWebLayout) with a thin progress bar into a parent view, applies settings and clients,
   loads the URL; back() goes back in the page history. */
package com.just.library;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Builds a WebView, or takes the one from the given IWebLayout, inside a frame with an optional
 * thin progress bar and adds it to the parent. On ready() it applies the default settings and its
 * own chrome client, which drives the bar and forwards to the builder's client. The library's
 * AgentWeb also carries download handling and a holder for JavaScript interfaces, which this stub
 * does not have.
 */
public class AgentWeb {
    private static final int DEFAULT_INDICATOR_COLOR = Color.parseColor("#1AAD19");
    private static final int FILE_CHOOSER_REQUEST = 596;

    private final AgentBuilder builder;
    private final WebView webView;
    private final ProgressBar indicator;
    private final WebCreator webCreator;
    private final WebLifeCycle webLifeCycle;
    private boolean ready;
    private ValueCallback<Uri[]> pendingFiles;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity, null);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity(), fragment);
    }

    private AgentWeb(AgentBuilder b) {
        builder = b;
        ViewGroup content;
        if (b.webLayout != null) {
            content = b.webLayout.getLayout();
            WebView w = b.webLayout.getWeb();
            if (w == null) {
                w = new WebView(b.activity);
                content.addView(w, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            webView = w;
        } else {
            webView = new WebView(b.activity);
            content = webView;
        }
        FrameLayout frame = new FrameLayout(b.activity);
        frame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (b.indicatorOn) {
            indicator = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(ColorStateList.valueOf(b.indicatorColor));
            int h = (int) (b.indicatorHeightDp * b.activity.getResources().getDisplayMetrics().density + 0.5f);
            frame.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Math.max(h, 1)));
            indicator.setVisibility(View.GONE);
        } else {
            indicator = null;
        }
        if (b.parent != null) {
            if (b.layoutParams != null) b.parent.addView(frame, b.layoutParams);
            else b.parent.addView(frame);
        }
        webCreator = new WebCreator(webView, frame);
        webLifeCycle = new WebLifeCycle(webView);
    }

    void ready() {
        if (ready) return;
        ready = true;
        WebDefaultSettingsManager.getInstance().toSetting(webView);
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        webView.setWebChromeClient(new ChromeClient());
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /**
     * Only walks the page history, unlike the library's back(), which first leaves a full-screen
     * video if one is showing.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    /** Hands a file chooser result (started by the page's file input) back to the page. */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || pendingFiles == null) return;
        pendingFiles.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        pendingFiles = null;
    }

    private class ChromeClient extends WebChromeClient {
        private WebChromeClient user() {
            return builder.webChromeClient;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            if (user() != null) user().onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (user() != null) user().onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return user() != null ? user().onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return user() != null ? user().onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return user() != null ? user().onJsPrompt(view, url, message, defaultValue, result)
                    : super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (user() != null && user().onShowFileChooser(view, callback, params)) return true;
            if (pendingFiles != null) pendingFiles.onReceiveValue(null);
            pendingFiles = callback;
            Intent intent = params.createIntent();
            try {
                if (builder.fragment != null) builder.fragment.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
                else builder.activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
            } catch (android.content.ActivityNotFoundException e) {
                pendingFiles = null;
                return false;
            }
            return true;
        }
    }

    public static class AgentBuilder {
        final Activity activity;
        final Fragment fragment;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean indicatorOn = true;
        int indicatorColor = DEFAULT_INDICATOR_COLOR;
        int indicatorHeightDp = 2;
        WebChromeClient webChromeClient;
        WebViewClient webViewClient;
        IWebLayout webLayout;

        AgentBuilder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicatorOn = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
