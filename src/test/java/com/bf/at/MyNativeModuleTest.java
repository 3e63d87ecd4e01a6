/*
 * Robolectric tests drive the React Native module that JS knows as BridgeDataManager through its
 * JS-callable methods, and check what each call changes outside the module: sticky EventBus
 * events, saved preferences, callback payloads, events emitted to the JS context, started
 * activities and services, toasts, and membership of the IM live room. Each test first calls
 * bridge(), which builds MainActivity and finds the module on the ReactInstanceManager behind the
 * root view in the fragment container. emitted() reads events back from that same instance's
 * current context, so it only works after bridge() has run. Asynchronous answers are awaited with
 * the inherited waitFor and awaitAnswers, and the main looper is idled wherever posted work must
 * run before an assertion.
 */
package com.bf.at;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;

import com.bf.at.business.config.C;
import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.service.QueryQutoteAndGetTodayKLineService;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.business.quote.aty.QuoteMarketLandSpaceAty;
import com.bf.at.mjb.business.order.aty.JJSActivity;
import com.bf.at.service.RnUpdateService;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.igexin.standin.PushServer;
import com.netease.nimlib.standin.NimServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend, waitFor and awaitAnswers used below are not declared here; they come from
 * AppTestBase.
 */
public class MyNativeModuleTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by bridge() and read by rn(), so rn() and emitted() throw NullPointerException if a test
     * calls them before bridge().
     */
    private MainActivity activity;

    /** The RN host screen, and the module JS knows as BridgeDataManager on the instance it built. */
    private MyNativeModule bridge() {
        // setup() takes the activity through create, start and resume, so the RN root view exists
        // before its instance manager is asked for modules.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (NativeModule m : rn().getNativeModules()) {
            if (m.getName().equals("BridgeDataManager")) {
                return (MyNativeModule) m;
            }
        }
        // Failing here names the missing registration instead of letting a null module fail later
        // with a vaguer error.
        throw new AssertionError("BridgeDataManager is not registered");
    }

    private ReactInstanceManager rn() {
        // Relies on the first child of the fragment container being the ReactRootView; any other
        // layout gives a ClassCastException or NullPointerException here.
        return ((ReactRootView) ((FrameLayout) activity.findViewById(R.id.fragment_container)).getChildAt(0)).getReactInstanceManager();
    }

    /**
     * Keeps only the payloads of events with the given name, in emission order; one foreign room
     * message, for example, leaves emitted("NotReadMessag") with size 1.
     */
    private List<Object> emitted(String name) {
        List<Object> payloads = new ArrayList<>();
        for (ReactContext.Emitted e : rn().getCurrentReactContext().getEmitted()) {
            if (e.name.equals(name)) {
                payloads.add(e.payload);
            }
        }
        return payloads;
    }

    /** The user map the JS app hands over after its login. */
    public static WritableNativeMap user(String token, String accid, String nimToken) {
        // Only the token and the two IM fields vary between callers; the other fields are fixed so
        // tests can check values such as integral 120 and sign true after a round trip.
        WritableNativeMap map = new WritableNativeMap();
        map.putString("token", token);
        map.putString("nickname", "张三");
        map.putString("wangYiYunAccid", accid);
        map.putString("wangYiYunToken", nimToken);
        map.putString("phone", "13800000001");
        map.putString("code", "A1");
        map.putInt("topIntegral", 500);
        map.putInt("integral", 120);
        map.putInt("id", 7);
        map.putInt("grade", 2);
        map.putInt("sex", 1);
        map.putBoolean("firstLogin", false);
        map.putBoolean("sign", true);
        map.putString("birthday", "1990-01-01");
        map.putString("easemobId", "em7");
        map.putString("headImgUrl", "https://img.example/7.png");
        return map;
    }

    /**
     * Takes the first callback payload as a plain map; if no callback fired, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static Map<String, Object> answer(List<Object> got) {
        return ((WritableNativeMap) got.get(0)).toHashMap();
    }

    /**
     * Scans the root view of every window, so a popup attached as its own window is found as well
     * as views inside the activity.
     */
    private static boolean loadingShown() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.loading) != null) {
                return true;
            }
        }
        return false;
    }

    /** Two quote snapshots, as the quote service polls them and MainActivity keeps them. */
    private void twoQuoteSnapshots() throws Exception {
        // The first poll fills newResult; advancing the looper by one PERIOD_MS lets the service
        // poll again, and preResult turns non-null once a second snapshot is kept.
        QueryQutoteAndGetTodayKLineService service = Robolectric.buildService(QueryQutoteAndGetTodayKLineService.class).create().startCommand(0, 1).get();
        waitFor(() -> MainApplication.newResult != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QueryQutoteAndGetTodayKLineService.PERIOD_MS));
        waitFor(() -> MainApplication.preResult != null);
        // Destroying the service stops further polls, so the two snapshots the tests compare stay
        // fixed.
        service.onDestroy();
    }

    @Test
    public void selectsTheSymbolAndPeriodOfBothCharts() {
        MyNativeModule bridge = bridge();
        // Both events are sticky, so they can be read after posting; the period numbers 2 and 0
        // come back unchanged in each event's type field.
        bridge.refreshKLine("XAG", 2);
        bridge.refreshVSKLine("CU", 0);
        VVEvents.RefreshKLine land = EventBus.getDefault().getStickyEvent(VVEvents.RefreshKLine.class);
        VVEvents.RefreshVSKLine portrait = EventBus.getDefault().getStickyEvent(VVEvents.RefreshVSKLine.class);
        assertEquals("XAG", land.mSymbol);
        assertEquals(2, land.type);
        assertEquals("CU", portrait.mSymbol);
        assertEquals(0, portrait.type);
    }

    @Test
    public void keepsTheUserJsSavesAndGivesItBack() {
        MyNativeModule bridge = bridge();
        List<Object> got = new ArrayList<>();
        bridge.getUserData(args -> got.add(args[0]));
        // With nothing saved, getUserData never calls back, so got stays empty.
        assertTrue("no user, no answer", got.isEmpty());

        bridge.saveUserData(user("u-13800000001", "im7", "nim-7"));
        bridge.getUserData(args -> got.add(args[0]));
        Map<String, Object> u = answer(got);
        assertEquals("u-13800000001", u.get("token"));
        assertEquals("im7", u.get("wangYiYunAccid"));
        assertEquals(120, u.get("integral"));
        assertEquals(true, u.get("sign"));
        assertEquals("https://img.example/7.png", u.get("headImgUrl"));
        // Saving the user also stores its token under PreferencesUtils.TOKEN, where other code can
        // read it without the map.
        assertEquals("u-13800000001", PreferencesUtils.getString(app, PreferencesUtils.TOKEN));
    }

    @Test
    public void loginSignsInToImEntersTheRoomAndRelaysMessagesUntilLogout() throws Exception {
        MyNativeModule bridge = bridge();
        bridge.userdidLogin(user("u-13800000001", "im7", "nim-7"));
        // IM login and room entry finish asynchronously; one online member means this account has
        // joined.
        waitFor(() -> NimServer.getOnlineMembers(backend.app.liveRoomId).size() == 1);
        assertTrue(MainActivity.isLoginNIMSuccess);
        assertEquals("im7", NimServer.getOnlineMembers(backend.app.liveRoomId).get(0).getAccount());

        NimServer.postAsAccount(backend.app.liveRoomId, "im8", "李四", "早");
        // A message from another account in the room yields exactly one NotReadMessag event.
        waitFor(() -> emitted("NotReadMessag").size() == 1);
        NimServer.postP2PAsAccount("kefu", "您好");
        // A direct message from the support account emits KHaveKefuMsgNoread with payload 1, and
        // keFuUnreadMsgCount then reports that count as the string "1".
        waitFor(() -> emitted("KHaveKefuMsgNoread").contains(1));
        List<Object> count = new ArrayList<>();
        bridge.keFuUnreadMsgCount(args -> count.add(args[0]));
        assertEquals("1", ((WritableMap) count.get(0)).getString("count"));

        bridge.userdidLogout();
        // The flag and both preferences are checked right after logout, so logout must clear them
        // before returning; leaving the room is only awaited afterwards.
        assertFalse(MainActivity.isLoginNIMSuccess);
        assertNull(PreferencesUtils.getHashMapData(app, PreferencesUtils.UserDataMap));
        assertNull(PreferencesUtils.getString(app, PreferencesUtils.TOKEN));
        waitFor(() -> NimServer.getOnlineMembers(backend.app.liveRoomId).stream().noneMatch(m -> m.getAccount().equals("im7")));
        NimServer.postAsAccount(backend.app.liveRoomId, "im8", "李四", "还在吗");
        // After leaving, a new room message adds no event, so the count stays at 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, emitted("NotReadMessag").size());
        // C.unReadCount is static, so it is reset here to keep later tests from starting with a
        // leftover count.
        C.unReadCount = 0;
    }

    @Test
    public void givesTheDeviceAndAppIdentityAndRelaysPushMessagesSentToItsClientId() {
        MyNativeModule bridge = bridge();
        // Runs work posted during activity setup before the config is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The "3" written here comes back as rnVersionCode, which shows that value is read from
        // this preference.
        PreferencesUtils.putString(app, PreferencesUtils.RnUpdateVersionQsy, "3");
        List<Object> got = new ArrayList<>();
        bridge.getHttpConfig(args -> got.add(args[0]));
        Map<String, Object> config = answer(got);
        assertEquals(100, config.get("versionCode"));
        assertEquals("1.0.0", config.get("version"));
        assertEquals("3", config.get("rnVersionCode"));
        assertEquals("official", config.get("channel"));
        assertEquals("android", config.get("os"));
        assertEquals("branch1", config.get("rnBranch"));
        assertEquals(MainApplication.getUserUUID(), config.get("machine"));
        assertFalse(((String) config.get("gtClientId")).isEmpty());

        // send returns true when the push server accepted a message for that client id.
        assertTrue(PushServer.send((String) config.get("gtClientId"), "{\"title\":\"开盘提醒\",\"type\":2,\"read\":false}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The JSON fields keep their types in the emitted map: type arrives as int 2 and read as
        // boolean false.
        Map<String, Object> push = ((WritableNativeMap) emitted("GeTuiMsgNotification").get(0)).toHashMap();
        assertEquals("开盘提醒", push.get("title"));
        assertEquals(2, push.get("type"));
        assertEquals(false, push.get("read"));
    }

    @Test
    public void givesTheQuoteSnapshotOnceTwoAreKept() throws Exception {
        MyNativeModule bridge = bridge();
        List<Object> got = new ArrayList<>();
        Callback keep = args -> got.add(args[0]);
        bridge.getQutaionData(keep);
        // Before any snapshot exists, getQutaionData does not call back.
        assertTrue("no snapshot, no answer", got.isEmpty());

        twoQuoteSnapshots();
        bridge.getQutaionData(keep);
        Map<String, Object> quotes = answer(got);
        // The answer holds one entry for each contract the backend quotes.
        assertEquals(backend.market.quotes.keySet(), quotes.keySet());
        Map<?, ?> xag = (Map<?, ?>) quotes.get("XAG");
        Info now = MainApplication.newResult.getData().get("XAG");
        Info before = MainApplication.preResult.getData().get("XAG");
        assertEquals(String.valueOf(now.getQuote()), xag.get("quote"));
        // Newer above older gives "#ff4e56", below gives "#2eba80", equal gives "#ffffff"; for
        // example a quote of 5.2 after 5.1 gives "#ff4e56".
        assertEquals(now.getQuote() > before.getQuote() ? "#ff4e56" : now.getQuote() < before.getQuote() ? "#2eba80" : "#ffffff",
                xag.get("changePriceColor"));
        assertEquals("白银", xag.get("productName"));
    }

    @Test
    public void opensTheFullScreenChartOnlyForAKnownSymbol() throws Exception {
        MyNativeModule bridge = bridge();
        twoQuoteSnapshots();
        // Drains activities started during setup, so the null check below sees only what
        // showAllScreenKline started.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        bridge.showAllScreenKline("NOPE");
        // A symbol missing from the snapshot starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        bridge.showAllScreenKline("CU");
        Intent chart = shadowOf(app).getNextStartedActivity();
        assertEquals(QuoteMarketLandSpaceAty.class.getName(), chart.getComponent().getClassName());
        // Android refuses to start an activity from a non-activity context without this flag; the
        // test checks it is set.
        assertTrue((chart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Info cu = MainApplication.newResult.getData().get("CU");
        assertEquals("CU", chart.getStringExtra("symbol"));
        assertEquals(String.valueOf(cu.getQuote()), chart.getStringExtra("quote"));
        assertEquals(String.valueOf(cu.getyQuote()), chart.getStringExtra("preClose"));
        assertEquals("铜", chart.getStringExtra("contractName"));
        assertEquals(cu.getCreateDate(), chart.getStringExtra("newDate"));
        // Building the screen from this intent shows that the extras alone fill in the product
        // name view.
        QuoteMarketLandSpaceAty screen = Robolectric.buildActivity(QuoteMarketLandSpaceAty.class, chart).setup().get();
        assertEquals("铜", ((android.widget.TextView) screen.findViewById(R.id.tv_ProductName)).getText().toString());
    }

    @Test
    public void updateRnRerunsTheBundleUpdate() {
        MyNativeModule bridge = bridge();
        // Drains services started during setup, so the next started service is the one updateRN
        // caused.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        bridge.updateRN(new WritableNativeMap());
        // An empty map is enough: the update service is stopped and then started again.
        assertEquals(RnUpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(RnUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void enterChatRoomLogsInShowsLoadingAndHandsTheRoomToTheChatView() throws Exception {
        MyNativeModule bridge = bridge();
        bridge.saveUserData(user("u-13800000001", "im7", "nim-7"));
        bridge.enterChatRoom();
        // With a saved user, enterChatRoom signs in and posts the room id as a sticky event for
        // the chat view.
        waitFor(() -> EventBus.getDefault().getStickyEvent(VVEvents.SendRoomID2ChatRoomView.class) != null);
        assertEquals(backend.app.liveRoomId, EventBus.getDefault().getStickyEvent(VVEvents.SendRoomID2ChatRoomView.class).roomId);
        assertTrue(MainActivity.isLoginNIMSuccess);
        waitFor(() -> NimServer.getOnlineMembers(backend.app.liveRoomId).size() == 1);

        // Signed in already: the Loading popup shows while the room id is fetched again.
        EventBus.getDefault().removeStickyEvent(VVEvents.SendRoomID2ChatRoomView.class);
        // Because the old sticky event was removed, the next waitFor can only be satisfied by this
        // call's post.
        bridge.enterChatRoom();
        // The popup is checked right after the call, so it must appear synchronously, before the
        // room id returns.
        assertTrue(loadingShown());
        waitFor(() -> EventBus.getDefault().getStickyEvent(VVEvents.SendRoomID2ChatRoomView.class) != null);
        assertFalse(loadingShown());
        // Entering again while already in the room does not add a second membership.
        assertEquals(1, NimServer.getOnlineMembers(backend.app.liveRoomId).size());

        // Asked twice before the answers: no popup stays once both are in.
        bridge.enterChatRoom();
        bridge.enterChatRoom();
        // Once both answers are in, the popup is gone whichever order they arrived in.
        awaitAnswers();
        assertFalse(loadingShown());
    }

    @Test
    public void enterChatRoomAfterLogoutWaitsForTheNextLogin() throws Exception {
        MyNativeModule bridge = bridge();
        bridge.userdidLogout();
        // Logout cleared the saved user, so this call has no account to sign in with.
        bridge.enterChatRoom();
        awaitAnswers();
        assertFalse(MainActivity.isLoginNIMSuccess);
        assertTrue(NimServer.getOnlineMembers(backend.app.liveRoomId).isEmpty());
    }

    @Test
    public void aRoomEntryThatFailsIsToldAndTriedAgainOnTheNextEnterChatRoom() throws Exception {
        MyNativeModule bridge = bridge();
        String roomId = backend.app.liveRoomId;
        // A null room id makes the room entry fail after an otherwise successful IM login.
        backend.app.liveRoomId = null;
        bridge.userdidLogin(user("u-13800000001", "im7", "nim-7"));
        // The exact toast text is asserted, so changing that message breaks this test.
        waitFor(() -> "加入聊天室失败,请检查网络状态后,再次尝试加入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MainActivity.isLoginNIMSuccess);

        backend.app.liveRoomId = roomId;
        // With the room id restored, enterChatRoom retries the entry that failed and succeeds.
        bridge.enterChatRoom();
        waitFor(() -> NimServer.getOnlineMembers(roomId).size() == 1);
        assertTrue(MainActivity.isLoginNIMSuccess);
    }

    @Test
    public void contactsSupportThroughQqOnlyWhenQqIsInstalled() {
        MyNativeModule bridge = bridge();
        bridge.chatToService("mqqwpa://im/chat?chat_type=wpa&uin=10000");
        // With no QQ package installed, only a toast shows and no activity starts.
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the QQ package with the shadow package manager makes the installed check
        // pass.
        shadowOf(app.getPackageManager()).installPackage(qq);
        bridge.chatToService("mqqwpa://im/chat?chat_type=wpa&uin=10000");
        Intent chat = shadowOf(app).getNextStartedActivity();
        // The URI is handed to ACTION_VIEW unchanged.
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", chat.getDataString());
    }

    @Test
    public void showsJsToasts() {
        // The toast shows the JS text unchanged.
        bridge().showToast("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeOpensThePageThatCallsJsBackOnClose() {
        MyNativeModule bridge = bridge();
        List<Object> got = new ArrayList<>();
        // The page address is passed in the "html" extra, and the recharge page loads it into its
        // WebView.
        bridge.gotoRecharge("https://pay.example/recharge?u=7", args -> got.add(args[0]));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(JJSActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pay.example/recharge?u=7", page.getStringExtra("html"));
        JJSActivity recharge = Robolectric.buildActivity(JJSActivity.class, page).setup().get();
        assertEquals("https://pay.example/recharge?u=7", shadowOf((android.webkit.WebView) recharge.findViewById(R.id.wv)).getLastLoadedUrl());

        // Clicking close calls the JS callback with "refresh" and finishes the page.
        recharge.findViewById(R.id.tv_shutdown).performClick();
        assertEquals("refresh", got.get(0));
        assertTrue(recharge.isFinishing());
    }
}
