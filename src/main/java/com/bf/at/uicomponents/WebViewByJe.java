/*
 * Wraps an Android WebView for the in-app store, loading pages and letting page JavaScript call
 * back into the app through an object named android. loadUrlByJe records the host of each loaded
 * page. When the page calls needAPPSetToken and the user has saved data, getStoreInfo requests
 * store token info with the saved token. It then injects the result by calling tradePwdSuccess,
 * but only while the current page is still on the recorded host. dismiss drops the WebView
 * reference so later loads and token injection are skipped.
 */
package com.bf.at.uicomponents;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bf.at.R;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.StoreTokenInfo;
import com.bf.at.business.market.bean.UserData;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.RetrofitUtil;

/**
 * 商城界面的视图
 */
@SuppressLint("ViewConstructor")
public class WebViewByJe extends RelativeLayout {
    private WebView mWebView;
    private Context mContext;
    private String mStoreHost;

    private static final String TAG = "<Je>";

    public WebViewByJe(Context context) {
        // The delegated constructor already sets mContext and runs init.
        this(context, null);
        mContext = context;
    }

    public WebViewByJe(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init(){
        View view = inflate(mContext, R.layout.rn_webview, this);
        mWebView = view.findViewById(R.id.wv);
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView instead of handing it to another app.
                view.loadUrl(url);
                return false;
            }
        });
        // Registered under the name android, so page scripts call, for example,
        // android.needAPPSetToken(token).
        mWebView.addJavascriptInterface(new StroeJsCall(), "android");
    }


    public void loadUrlByJe(String url){
        if (mWebView != null) {
            // A javascript: URL parses without a host, so injected script calls leave mStoreHost
            // at the last real page's host.
            String host = url == null ? null : Uri.parse(url).getHost();
            if (host != null) {
                mStoreHost = host;
            }
            mWebView.loadUrl(url);
        }
    }

    private void getStoreInfo(){
        RetrofitUtil.newObserver(JeApi.Wrapper.getEbuyTokenInfo(PreferencesUtils.getString(mContext, PreferencesUtils.TOKEN)), new NetReqObserver<HttpResult<StoreTokenInfo>>() {
            @Override
            public void onSuccess(HttpResult<StoreTokenInfo> result) {
                if (result.getCode() == 200) {
                    StoreTokenInfo data = result.getData();
                    String ebuyExpiresTime = data.getEbuyExpiresTime();
                    String ebuyRefreshToken = data.getEbuyRefreshToken();
                    String ebuyToken = data.getEbuyToken();
                    // String.valueOf turns a null current URL into the text null, whose parsed
                    // host never matches. A mismatch means the page has left the store host, and
                    // the tokens are not sent.
                    if (mWebView != null && mStoreHost != null && mStoreHost.equals(Uri.parse(String.valueOf(mWebView.getUrl())).getHost())) {
                        mWebView.loadUrl("javascript:tradePwdSuccess('"+ebuyToken+"','"+ebuyRefreshToken+"','"+ebuyExpiresTime+"')");
                    }
                }else {
                    // A non-200 code is reported through the same path as a network error, so its
                    // message appears as a toast.
                    _onError(new Error(result.getMsg()));
                }
            }
            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void dismiss() {
        mWebView = null;
    }

    /**
     * 和js交互的对象描述类,此对象定义的方法可以被js 调用
     */
    public class StroeJsCall {

        @JavascriptInterface
        public void needAPPSetToken(String token) {
            Log.d(TAG, "needAPPSetToken: 调用了:" + token);
            UserData userData = PreferencesUtils.getHashMapData(mContext, PreferencesUtils.UserDataMap);
            // The token argument is only logged; the request uses the token saved in preferences.
            if (userData == null) {
                Toast.makeText(mContext, "请先登录App", Toast.LENGTH_SHORT).show();
            } else {
                getStoreInfo();
            }
        }

        @JavascriptInterface
        public void didApplicationFinishesLoadingResources(String notify) {
            Log.d(TAG, "didApplicationFinishesLoadingResources: 调用了");
        }

        @JavascriptInterface
        public void sendGoToOrderMessage(String orderList) {
            Log.d(TAG, "sendGoToOrderMessage: 调用了");
        }

        @JavascriptInterface
        public void sendcustomerserviceAPP(String QQNumber) {
            Log.d(TAG, "sendcustomerserviceAPP: 调用了");
        }
    }

}
