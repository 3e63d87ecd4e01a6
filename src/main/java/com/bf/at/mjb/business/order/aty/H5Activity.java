/*
 * Shows web content in a WebView, with the page and title taken from the launching intent:
 * initData loads the url extra when present and otherwise renders the html extra as inline HTML.
 * initView turns on JavaScript and DOM storage, disables caching, exposes an object to page script
 * under NSAppjs whose index() closes the screen, and hands Alipay and WeChat links to an outside
 * app instead of loading them. Both the back key and the layout's back button finish the activity.
 */
package com.bf.at.mjb.business.order.aty;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.at.R;
import com.bf.at.base.BaseAty;

public class H5Activity extends BaseAty {

    @BindView(R.id.pb)
    LinearLayout pb;
    @BindView(R.id.wv)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView mTitleTv;

    /**
     * Filled from intent extras in initData; html is used only when url is absent.
     */
    private String html;
    private String title;
    private String url;
    private String mFailingUrl = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void initView() {
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        //设置支持js

        mWebView.addJavascriptInterface(new JavaScriptObject(), "NSAppjs");
        // Returning true for the payment schemes keeps the WebView from loading them itself; any
        // other URL returns false and loads in place.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isOK = false;
                // A matching link is opened by an outside app and this screen closes; if no app
                // can take it, startActivity throws, a toast asks the user to install Alipay, and
                // the page stays open.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(H5Activity.this, "请先下载支付宝", Toast.LENGTH_LONG).show();
                    }
                    isOK = true;
                }else if(url.startsWith("weixin://")){
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(H5Activity.this, "请先下载微信", Toast.LENGTH_LONG).show();
                    }
                    isOK = true;
                }
                return isOK;
            }

        });
    }

    @Override
    public void initData() {
        html = getIntent().getStringExtra("html");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        mTitleTv.setText(title);
        // A null url falls back to rendering the html extra as a document with a null base URL.
        if (url != null) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
        }
    }

    @OnClick({R.id.back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the activity finishes before the superclass also handles the event, so
        // the WebView's history is never walked back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Exposed to page script as NSAppjs, so script calling NSAppjs.index() closes this screen.
     */
    public class JavaScriptObject {
        @JavascriptInterface
        public void index() {
            finish();
        }
    }
}
