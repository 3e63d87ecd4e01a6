/*
 * Exposes the store WebViewByJe to React Native as StoreViewManagerByJe. The url prop loads a page
 * through loadUrlByJe, a new view is handed a javascript:appRemoveToken() call when no user data
 * is saved, and dropping the view calls dismiss.
 */
package com.bf.at.uicomponents;

import android.support.annotation.Nullable;
import android.util.Log;

import com.bf.at.business.market.bean.UserData;
import com.bf.at.business.market.util.PreferencesUtils;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * 商城的视图管理类
 */

public class StoreViewManagerByJe extends SimpleViewManager<WebViewByJe>{

    private static final String TAG = "<T>";

    @Override
    public String getName() {
        return "StoreViewManagerByJe";
    }

    @Override
    protected WebViewByJe createViewInstance(ThemedReactContext reactContext) {
        WebViewByJe webView = new WebViewByJe(reactContext);
        UserData userData = PreferencesUtils.getHashMapData(reactContext, PreferencesUtils.UserDataMap);
        // When no user data is stored, the script call is made at creation, before any url prop
        // arrives.
        if (userData == null) {
            webView.loadUrlByJe("javascript:appRemoveToken()");
        }
        return webView;
    }

    @ReactProp(name = "url")
    public void setUrl(WebViewByJe webView, @Nullable String url){
        Log.d(TAG,"收到了商城的Url:" + url);
        webView.loadUrlByJe(url);
    }

    @Override
    public void onDropViewInstance(WebViewByJe webView) {
        super.onDropViewInstance(webView);
        System.out.println("商城的这个WebView被销毁了");
        // After dismiss, further loadUrlByJe calls on this view do nothing.
        webView.dismiss();
    }

}
