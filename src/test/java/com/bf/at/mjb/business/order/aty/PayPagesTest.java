/*
 * Drives the payment pages that React Native opens: the withdrawal page with its own React root,
 * the H5 page its module opens, and the recharge page opened by MainActivity's native module. The
 * helpers find the native modules through each activity's ReactInstanceManager. openNext builds
 * the activity the app recorded as started next, so a call on a module is followed by building the
 * page it asked for. Web view behaviour is checked by calling the clients and JavaScript
 * interfaces that Robolectric keeps on the shadow WebView.
 */
package com.bf.at.mjb.business.order.aty;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.at.AppTestBase;
import com.bf.at.MainActivity;
import com.bf.at.MyNativeModule;
import com.bf.at.MyNativeModuleTest;
import com.bf.at.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayPagesTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the React root as the first child of the framelayout and returns the first registered
     * native module that is a SomeMoudule.
     */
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
        // The intent comes from the application's record of started activities, so it is the one
        // the module started, and it must carry FLAG_ACTIVITY_NEW_TASK.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Building the page from that intent hands it the extras the module put there, such as the
        // URL or form to load.
        return Robolectric.buildActivity(H5Activity.class, next).setup().get();
    }

    @Test
    public void withdrawalPageHostsItsOwnReactAppAndCloses() throws Exception {
        EnchashmentAty activity = Robolectric.buildActivity(EnchashmentAty.class).setup().get();
        ReactRootView root = (ReactRootView) ((FrameLayout) activity.findViewById(R.id.framelayout)).getChildAt(0);
        assertEquals("enchashmentPage", root.getJSModuleName());
        assertEquals("assets://index.android.bundle", root.getReactInstanceManager().getJSBundleFile());
        assertEquals("RnTest", rnTest(activity).getName());
        // The module exposes toast length constants to JavaScript, with LONG mapped to
        // Toast.LENGTH_LONG.
        assertEquals(Toast.LENGTH_LONG, rnTest(activity).getConstants().get("LONG"));

        rnTest(activity).show("提现申请已提交");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        com.bf.at.ButterKnifeClicks.allow();
        // The back view finishes the page.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayOpensItsPageAndHandsPaymentLinksToTheApp() {
        SomeMoudule module = rnTest(Robolectric.buildActivity(EnchashmentAty.class).setup().get());
        // Both the page title and the URL the web view loads come from this call.
        module.toAlipay("https://pay.example/alipay?order=7");
        H5Activity page = openNext();
        assertEquals("支付宝", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.wv);
        assertEquals("https://pay.example/alipay?order=7", shadowOf(web).getLastLoadedUrl());

        // An ordinary web link stays in the web view (false). A payment-app scheme link is handled
        // by the page instead: it starts an ACTION_VIEW intent carrying the link and finishes.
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
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, which is how a missing app is simulated.
        shadowOf(app).checkActivities(true);
        WebView web = page.findViewById(R.id.wv);
        // The link is still reported as handled, a toast asks the user to download the app, and
        // the page stays open.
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
        // The form markup is loaded as data with a base URL rather than through loadUrl, which is
        // why no URL was loaded.
        assertEquals("<form action='https://pay.example/union'></form>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertNull(shadowOf(web).getLastLoadedUrl());

        ((H5Activity.JavaScriptObject) shadowOf(web).getJavascriptInterface("NSAppjs")).index();
        // Calling index() on the NSAppjs interface closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void givesJsTheLoggedInUsersToken() {
        MyNativeModule bridge = bridge();
        SomeMoudule module = rnTest(Robolectric.buildActivity(EnchashmentAty.class).setup().get());
        // The first argument of the saved user is the value handed to JavaScript as the token and
        // kept in the static SomeMoudule.Token.
        bridge.saveUserData(MyNativeModuleTest.user("u-13800000001", "im7", "nim-7"));
        List<Object> got = new ArrayList<>();
        module.sendToken(args -> got.add(args[0]));
        assertEquals("u-13800000001", got.get(0));
        assertEquals("u-13800000001", SomeMoudule.Token);

        // After logout the callback receives null.
        bridge.userdidLogout();
        module.sendToken(args -> got.add(args[0]));
        assertNull(got.get(1));
    }

    /**
     * The same lookup as rnTest, but in MainActivity's React root inside fragment_container,
     * looking for MyNativeModule.
     */
    private MyNativeModule bridge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactInstanceManager rn = ((ReactRootView) ((FrameLayout) main.findViewById(R.id.fragment_container)).getChildAt(0))
                .getReactInstanceManager();
        for (NativeModule m : rn.getNativeModules()) {
            if (m instanceof MyNativeModule) {
                return (MyNativeModule) m;
            }
        }
        throw new AssertionError("BridgeDataManager is not registered");
    }

    /** The recharge page as JS opens it, with the callback JS passes. */
    private JJSActivity recharge(List<Object> calledBack) {
        // The callback stores the first argument JavaScript would receive, so a test can see what
        // the page reports when it closes.
        bridge().gotoRecharge("https://pay.example/recharge", args -> calledBack.add(args[0]));
        return Robolectric.buildActivity(JJSActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void rechargeHandsPaymentAndContactLinksToTheirApps() {
        JJSActivity page = recharge(new ArrayList<>());
        WebView web = page.findViewById(R.id.wv);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A web link is loaded in place. Each of the five others, three app-scheme links plus tel:
        // and mailto:, starts an ACTION_VIEW intent with the link as its data.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://pay.example/recharge/step2"));
        for (String link : new String[]{"alipays://platformapi/startapp?a=1", "weixin://wap/pay?p=2", "mqqapi://card/show_pslcard?uin=1",
                "tel:4008001234", "mailto:service@pay.example"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, link));
            Intent toApp = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, toApp.getAction());
            assertEquals(link, toApp.getDataString());
        }
        // Handing a link to another app finishes the recharge page.
        assertTrue(page.isFinishing());

        JJSActivity again = recharge(new ArrayList<>());
        // A fresh page is needed because the first one finished. With activity resolution checked,
        // the payment link finds no app, a toast asks for it, and the page stays open.
        shadowOf(app).checkActivities(true);
        WebView web2 = again.findViewById(R.id.wv);
        assertTrue(shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, "alipays://platformapi/startapp?a=1"));
        assertEquals("请先下载支付宝", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void rechargeShowsJsAlertsOpensTheScreenshotLinkAndReloads() {
        JJSActivity page = recharge(new ArrayList<>());
        WebView web = page.findViewById(R.id.wv);
        boolean[] confirmed = {false};
        // The one-element array gives the lambda a flag it can change; the JsResult calls the
        // lambda when the alert is confirmed.
        JsResult result = new JsResult(r -> confirmed[0] = true);
        // Returning true means the page shows its own AlertDialog with the alert text.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "https://pay.example/recharge", "充值成功", result));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("充值成功", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirmation reaches the JsResult only after the main looper runs what the button
        // click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);

        JJSActivity.JavaScriptObject bridge = (JJSActivity.JavaScriptObject) shadowOf(web).getJavascriptInterface("android");
        // The text after uuid= is opened as a browsable ACTION_VIEW intent when it is a
        // payment-app link, while a web link after uuid= starts nothing.
        bridge.PayTheScreenshotAndOpenAPP("pay?uuid=alipays://platformapi/startapp?saId=10000007");
        Intent toApp = shadowOf(app).getNextStartedActivity();
        assertEquals("alipays://platformapi/startapp?saId=10000007", toApp.getDataString());
        assertTrue(toApp.hasCategory(Intent.CATEGORY_BROWSABLE));
        // only a payment app's link is opened
        bridge.PayTheScreenshotAndOpenAPP("pay?uuid=https://pay.example/recharge/receipt");
        assertNull(shadowOf(app).getNextStartedActivity());

        // After the page has moved on, the refresh button reloads the URL the page was opened
        // with, not the current one.
        web.loadUrl("https://pay.example/recharge/step2");
        page.findViewById(R.id.tv_shuaxin).performClick();
        assertEquals("https://pay.example/recharge", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rechargeShowsLoadProgressUntilThePageIsLoaded() {
        JJSActivity page = recharge(new ArrayList<>());
        WebView web = page.findViewById(R.id.wv);
        ProgressBar bar = page.findViewById(R.id.ProgressBar);
        // The bar shows when the page starts, follows the progress given to the chrome client, and
        // hides at 100; the looper is idled for a second after each report so posted updates run.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://pay.example/recharge", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(60, bar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void backGoesBackInThePageAndOnlyThenClosesWithTheCallback() {
        List<Object> calledBack = new ArrayList<>();
        JJSActivity page = recharge(calledBack);
        WebView web = page.findViewById(R.id.wv);
        // While the web view can go back, back navigates within it and the callback is not called.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(calledBack.isEmpty());
        shadowOf(web).setCanGoBack(false);
        // With no history left, back reports "refresh" to the JavaScript callback and finishes the
        // page.
        page.onBackPressed();
        assertEquals("refresh", calledBack.get(0));
        assertTrue(page.isFinishing());
    }
}
