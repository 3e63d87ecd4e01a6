/*
 * Loads the URL passed in the html extra into a WebView with a gradual progress bar, and reports
 * back to a React Native Callback that arrives as a sticky EventBus event. The close button and a
 * back press with no page history left both invoke that callback with "refresh" and then finish.
 * Alipay, WeChat, mail, phone and QQ links are handed to outside apps, and page script can pass a
 * payment link through the interface named android. finish destroys the progress bar and clears
 * it.
 */
package com.bf.at.mjb.business.order.aty;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.at.R;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.mjb.business.order.widget.SlowlyProgressBar;
import com.facebook.react.bridge.Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JJSActivity extends BaseActivity {
    WebView wv;
    /**
     * Holds the URL that loadUrl opens at start and on refresh, not HTML markup.
     */
    private String html;
    ProgressBar progressBar;
    private SlowlyProgressBar slowlyProgressBar;
    /**
     * Set only by the sticky SendCallback event; both closing paths call invoke on it, so that
     * event must have been posted before this screen can close.
     */
    private Callback callback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjs);
        // Registering here delivers any pending sticky SendCallback at once, before any click
        // handler below can run.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        html = getIntent().getStringExtra("html");
        wv = findViewById(R.id.wv);
        progressBar = findViewById(R.id.ProgressBar);
        TextView tv_shutdown = findViewById(R.id.tv_shutdown);
        TextView tv_shuaxin = findViewById(R.id.tv_shuaxin);
        // Wraps the layout's ProgressBar; the WebView clients feed it page-start and progress
        // events.
        slowlyProgressBar = new SlowlyProgressBar(progressBar);
        tv_shutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "refresh" to the React Native side before closing; a React Native Callback
                // accepts a single invocation.
                callback.invoke( "refresh");
                JJSActivity.this.finish();
            }
        });
        tv_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh reloads the starting URL rather than the current page, so any in-page
                // navigation is lost.
                wv.loadUrl(html);
            }
        });

        initWebView();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the check skips unregistering when the activity
        // was never registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * sticky = true lets this receive a SendCallback posted before the activity existed.
     */
    @Subscribe(sticky = true)
    public void sendCallback(VVEvents.SendCallback event) {
        this.callback = event.mCallback;
    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFail(String msg, int errInt) {

    }

    @Override
    public void onProcess(long total, long current) {

    }


    private void initWebView() {
        WebSettings settings = wv.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        wv.addJavascriptInterface(new JavaScriptObject(), "android");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // finish sets slowlyProgressBar to null while WebView callbacks can still
                    // arrive, which is why a NullPointerException is caught here.
                    slowlyProgressBar.onProgressStart();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Returning true keeps the WebView from loading the URL itself. A matched link is
            // opened by an outside app and this screen finishes; if no app can handle it, a toast
            // is shown and the page stays.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isOK = false;
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(JJSActivity.this, "请先下载支付宝", Toast.LENGTH_LONG).show();
                    }
                    isOK = true;
                } else if (url.startsWith("weixin://")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(JJSActivity.this, "请先下载微信", Toast.LENGTH_LONG).show();
                    }
                    isOK = true;
                } else if (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("mqqapi://")){
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(JJSActivity.this, "请先下载QQ", Toast.LENGTH_LONG).show();
                    }
                    isOK = true;
                }
                return isOK;
            }

        });

        wv.setWebChromeClient(new WebChromeClient() {
            // Forwards WebView load progress, 0 to 100, to the gradual progress bar; the
            // NullPointerException guard covers the bar having been cleared by finish.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                try {
                    slowlyProgressBar.onProgressChange(newProgress);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(JJSActivity.this);
                b.setTitle("提示");
                b.setMessage(message);
                b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });
        // The first load runs after both clients are set, so its start and progress events reach
        // the progress bar.
        wv.loadUrl(html);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; only on the first page does it report refresh and
        // close.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            callback.invoke( "refresh");
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The null check lets finish run more than once without destroying the bar twice.
        if (slowlyProgressBar != null) {
            slowlyProgressBar.destroy();
            slowlyProgressBar = null;
        }
    }

    /**
     * Exposed to page script as android; page JavaScript calls its methods by name.
     */
    public class JavaScriptObject {
        @JavascriptInterface
        public void PayTheScreenshotAndOpenAPP(String s) {
            String[] strSplit = s.split("uuid=");
            // Only a payment app's link is opened, and only by an activity that may be opened from
            // a web page.
            if (strSplit.length == 2 && (strSplit[1].startsWith("alipay") || strSplit[1].startsWith("weixin://"))) {
                String uuid = strSplit[1];
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(uuid);
                intent.setData(content_url);
                JJSActivity.this.startActivity(intent);
            }
        }
    }
}
