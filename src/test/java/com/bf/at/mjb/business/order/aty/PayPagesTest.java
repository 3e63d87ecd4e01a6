package com.bf.at.mjb.business.order.aty;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.at.AppTestBase;
import com.bf.at.R;
import com.bf.at.business.market.util.PreferencesUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayPagesTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private SomeMoudule rnTest(EnchashmentAty activity) {
        ReactInstanceManager rn = ((ReactRootView) ((FrameLayout) activity.findViewById(R.id.framelayout)).getChildAt(0))
                .getReactInstanceManager();
        for (NativeModule m : rn.getNativeModules()) {
            if (m instanceof SomeMoudule) {
                return (SomeMoudule) m;
            }
        }
        throw new AssertionError("RnTest is not registered");
    }

    private H5Activity openNext() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(H5Activity.class, next).setup().get();
    }

    @Test
    public void withdrawalPageHostsItsOwnReactAppAndCloses() {
        EnchashmentAty activity = Robolectric.buildActivity(EnchashmentAty.class).setup().get();
        ReactRootView root = (ReactRootView) ((FrameLayout) activity.findViewById(R.id.framelayout)).getChildAt(0);
        assertEquals("enchashmentPage", root.getJSModuleName());
        assertEquals("assets://index.android.bundle", root.getReactInstanceManager().getJSBundleFile());
        assertEquals("RnTest", rnTest(activity).getName());
        assertEquals(Toast.LENGTH_LONG, rnTest(activity).getConstants().get("LONG"));

        rnTest(activity).show("提现申请已提交");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayOpensItsPageAndHandsPaymentLinksToTheApp() {
        SomeMoudule module = rnTest(Robolectric.buildActivity(EnchashmentAty.class).setup().get());
        module.toAlipay("https://pay.example/alipay?order=7");
        H5Activity page = openNext();
        assertEquals("支付宝", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.wv);
        assertEquals("https://pay.example/alipay?order=7", shadowOf(web).getLastLoadedUrl());

        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.example/next"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?x=1"));
        Intent toApp = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toApp.getAction());
        assertEquals("alipays://platformapi/startapp?x=1", toApp.getDataString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutThePaymentAppTheUserIsToldToGetIt() {
        SomeMoudule module = rnTest(Robolectric.buildActivity(EnchashmentAty.class).setup().get());
        module.toAlipay("https://pay.example/wx");
        H5Activity page = openNext();
        shadowOf(app).checkActivities(true);
        WebView web = page.findViewById(R.id.wv);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("请先下载微信", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void unionpayRendersTheFormAndThePageClosesItself() {
        SomeMoudule module = rnTest(Robolectric.buildActivity(EnchashmentAty.class).setup().get());
        module.toUnionpay("<form action='https://pay.example/union'></form>");
        H5Activity page = openNext();
        assertEquals("银联", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.wv);
        assertEquals("<form action='https://pay.example/union'></form>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertNull(shadowOf(web).getLastLoadedUrl());

        ((H5Activity.JavaScriptObject) shadowOf(web).getJavascriptInterface("NSAppjs")).index();
        assertTrue(page.isFinishing());
    }

    @Test
    public void givesJsTheStoredToken() {
        SomeMoudule module = rnTest(Robolectric.buildActivity(EnchashmentAty.class).setup().get());
        PreferencesUtils.putString(app, PreferencesUtils.TOKEN, "u-13800000001");
        List<Object> got = new ArrayList<>();
        module.sendToken(args -> got.add(args[0]));
        assertEquals("u-13800000001", got.get(0));
    }
}
