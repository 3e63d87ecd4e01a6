/*
 * Exposes native functions to React Native under the name "RnTest". It provides toast-duration
 * constants, a toast call, two calls that open H5Activity with a page and a title, and a call that
 * returns the stored token. The token read from preferences is also kept in a static field shared
 * by every instance.
 */
package com.bf.at.mjb.business.order.aty;

import android.content.Intent;
import android.widget.Toast;

import com.bf.at.business.market.util.PreferencesUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

//定义原生模块

public class SomeMoudule extends ReactContextBaseJavaModule {

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";
    private static final String DURATION_NAME_KEY = "NAME";

    /**
     * Public and static: overwritten on each sendToken call and readable from anywhere without an
     * instance.
     */
    public static String Token="";
    public SomeMoudule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this exact name.
        return "RnTest";
    }

    //Moudul 中的常量
    @Override
    public Map<String, Object> getConstants() {

        final Map<String, Object> constants = new HashMap<>();
        // JavaScript sees these under the keys SHORT and LONG, with the platform's Toast duration
        // values.
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        return constants;
    }

    //RN 调用的方法
    @ReactMethod
    public void show(String message) {
        Toast.makeText(getReactApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @ReactMethod
    public void toAlipay(String url) {
        Intent intent = new Intent(getReactApplicationContext(), H5Activity.class);
        // NEW_TASK is needed because the intent starts from the application context, not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", "支付宝");
        getReactApplicationContext().startActivity(intent);
    }

    @ReactMethod
    public void toUnionpay(String url) {
        Intent intent = new Intent(getReactApplicationContext(), H5Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The argument is passed under the extra key "html", whereas toAlipay passes its argument
        // under "url".
        intent.putExtra("html", url);
        intent.putExtra("title", "银联");
        getReactApplicationContext().startActivity(intent);
    }

    @ReactMethod
    public void sendToken(Callback cb){
        // Re-reads the token from preferences on every call, so the callback always gets the
        // current stored value. A React Native callback can be invoked only once.
        Token= PreferencesUtils.getString(getReactApplicationContext(), PreferencesUtils.TOKEN);
        cb.invoke(Token);

    }

}
