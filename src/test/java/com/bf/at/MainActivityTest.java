/*
 * Drives MainActivity under Robolectric against the test backend and NimServer, with shared
 * statics reset after each test. start() builds a host with the two launch extras, rn() reaches
 * its React instance, and emitted() lists what it sent to JS under one event name. Most tests act
 * on the host or post an event, then read those emissions. They cover the launch path, quote
 * polling and colouring, IM login and room entry with unread reports, the APK offer, and the JS
 * bundle download, install and reload.
 */
package com.bf.at;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bf.at.business.market.bean.QueryQuoteMap;
import com.bf.at.business.market.service.QueryQutoteAndGetTodayKLineService;
import com.bf.at.business.market.util.Const;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.service.RnUpdateService;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.netease.nimlib.standin.NimServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
    /**
     * Counts RefreshQuote posts; it is registered only while the polling test runs, to compare
     * with the pushes to JS.
     */
    public static class RefreshCounter {
        int count;

        @Subscribe
        public void on(VVEvents.RefreshQuote e) {
            count++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, so everything the host begins
     * in those steps has already been started when this returns.
     */
    private ActivityController<MainActivity> start(boolean openService, boolean showPop) {
        Intent intent = new Intent(app, MainActivity.class);
        intent.putExtra("isOpenService", openService);
        intent.putExtra("isShowPop", showPop);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Expects the React root view to be the first child of fragment_container.
     */
    private static ReactInstanceManager rn(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.fragment_container);
        return ((ReactRootView) container.getChildAt(0)).getReactInstanceManager();
    }

    /**
     * Payloads come back in the order the host emitted them; an event never emitted gives an empty
     * list.
     */
    private static List<Object> emitted(Activity activity, String name) {
        List<Object> payloads = new ArrayList<>();
        for (ReactContext.Emitted e : rn(activity).getCurrentReactContext().getEmitted()) {
            if (e.name.equals(name)) {
                payloads.add(e.payload);
            }
        }
        return payloads;
    }

    /**
     * Saves a logged-in user where the app reads it: the two IM credentials and an app token
     * derived from the account id.
     */
    private void login(String accid, String token) {
        Map<String, Object> user = new HashMap<>();
        user.put("wangYiYunAccid", accid);
        user.put("wangYiYunToken", token);
        user.put("token", "t-" + accid);
        PreferencesUtils.putHashMapData(app, PreferencesUtils.UserDataMap, user);
    }

    @Test
    public void launcherStartsTheReactHostUnlessTheServerAsksForTheNativeShell() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash finishes by itself; the test waits for that, then reads the one activity it
        // started.
        waitFor(() -> splash.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isOpenService", false));
        assertTrue(next.getBooleanExtra("isShowPop", false));
    }

    @Test
    public void hostsTheReactAppWithTheBuiltInBundleAndForwardsTheLifecycle() {
        ActivityController<MainActivity> controller = start(false, false);
        MainActivity activity = controller.get();
        FrameLayout container = activity.findViewById(R.id.fragment_container);
        ReactRootView root = (ReactRootView) container.getChildAt(0);
        assertEquals(MainApplication.RN_Path, root.getJSModuleName());
        assertEquals("assets://index.android.bundle", rn(activity).getJSBundleFile());
        assertEquals(activity, rn(activity).getCurrentReactContext().getCurrentActivity());

        // Request code 7 must reach the React context unchanged.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(7, rn(activity).getCurrentReactContext().getActivityResults().get(0).requestCode);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // After destroy the React context no longer holds the activity.
        assertNull(rn(activity).getCurrentReactContext().getCurrentActivity());
    }

    @Test
    public void pollsQuotesAndPushesThemToJsWithTheirColours() throws Exception {
        ActivityController<MainActivity> controller = start(false, false);
        MainActivity activity = controller.get();
        // Robolectric only records the started service, so the test builds and runs the service
        // itself.
        assertEquals(QueryQutoteAndGetTodayKLineService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        RefreshCounter counter = new RefreshCounter();
        EventBus.getDefault().register(counter);
        // The service polls every few seconds; two snapshots make the first push to JS.
        QueryQutoteAndGetTodayKLineService service = Robolectric.buildService(QueryQutoteAndGetTodayKLineService.class).create().startCommand(0, 1).get();
        // The first poll fills MainApplication.newResult; advancing the main looper by one period
        // then runs the second poll.
        waitFor(() -> MainApplication.newResult != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(QueryQutoteAndGetTodayKLineService.PERIOD_MS));
        waitFor(() -> !emitted(activity, "QutaionDataSend").isEmpty());
        EventBus.getDefault().unregister(counter);
        service.onDestroy();

        Map<String, Object> quotes = ((WritableNativeMap) emitted(activity, "QutaionDataSend").get(0)).toHashMap();
        // Every contract the backend quotes is pushed, keyed by contract.
        assertEquals(backend.market.quotes.keySet(), quotes.keySet());
        @SuppressWarnings("unchecked")
        Map<String, Object> xag = (Map<String, Object>) quotes.get("XAG");
        double quote = Double.parseDouble((String) xag.get("quote"));
        double yQuote = Double.parseDouble((String) xag.get("yQuote"));
        // Price colour compares with yesterday's quote: red above, green below, grey when equal.
        assertEquals(quote > yQuote ? "#ff4e56" : quote < yQuote ? "#2eba80" : "#333333", xag.get("priceColor"));
        assertEquals("白银", xag.get("productName"));
        // one refresh for each snapshot pushed
        assertEquals(emitted(activity, "QutaionDataSend").size(), counter.count);

        controller.pause().stop().destroy();
        // Destroying the host stops the polling service.
        assertEquals(QueryQutoteAndGetTodayKLineService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void changeColoursCompareWithThePreviousSnapshot() {
        MainActivity activity = start(false, false).get();
        QueryQuoteMap first = new com.google.gson.Gson().fromJson(
                "{\"data\":{\"A\":{\"contract\":\"A\",\"quote\":10,\"yQuote\":10},\"B\":{\"contract\":\"B\",\"quote\":10,\"yQuote\":11},"
                        + "\"C\":{\"contract\":\"C\",\"quote\":10,\"yQuote\":9}}}", QueryQuoteMap.class);
        QueryQuoteMap second = new com.google.gson.Gson().fromJson(
                "{\"data\":{\"A\":{\"contract\":\"A\",\"quote\":10,\"yQuote\":10},\"B\":{\"contract\":\"B\",\"quote\":11,\"yQuote\":11},"
                        + "\"C\":{\"contract\":\"C\",\"quote\":9.5,\"yQuote\":9},\"D\":{\"contract\":\"D\",\"quote\":5,\"yQuote\":4}}}", QueryQuoteMap.class);
        EventBus.getDefault().post(first);
        // A first snapshot has nothing to compare with, so nothing is pushed yet.
        assertTrue(emitted(activity, "QutaionDataSend").isEmpty());
        EventBus.getDefault().post(second);
        Map<String, Object> sent = ((WritableNativeMap) emitted(activity, "QutaionDataSend").get(0)).toHashMap();
        // A is unchanged between snapshots, so its change colour is white; being equal to
        // yesterday, its price is grey.
        assertEquals("#ffffff", ((Map<?, ?>) sent.get("A")).get("changePriceColor"));
        assertEquals("#333333", ((Map<?, ?>) sent.get("A")).get("priceColor"));
        // B rose from 10 to 11 and gets the light red; C fell from 10 to 9.5 and gets the light
        // green.
        assertEquals("#ffb8bb", ((Map<?, ?>) sent.get("B")).get("changePriceColor"));
        assertEquals("#abe3cc", ((Map<?, ?>) sent.get("C")).get("changePriceColor"));
        // C is still red because 9.5 is above yesterday's 9.
        assertEquals("#ff4e56", ((Map<?, ?>) sent.get("C")).get("priceColor"));
        // The spread is 9.5 − 9 = 0.5, and 0.5 / 9 = 5.555… %, which rounds to 5.56%.
        assertEquals("0.5", ((Map<?, ?>) sent.get("C")).get("priceSpace"));
        assertEquals("5.56%", ((Map<?, ?>) sent.get("C")).get("priceSpaceRate"));
        // a contract the previous snapshot did not carry counts as unchanged
        assertEquals("#ffffff", ((Map<?, ?>) sent.get("D")).get("changePriceColor"));
    }

    @Test
    public void logsInToImEntersTheRoomAndReportsMessagesAndUnreadUntilLogout() throws Exception {
        login("u1", "nim-token");
        MainActivity activity = start(false, false).get();
        // One online member in the live room shows the host has logged in and entered it.
        waitFor(() -> NimServer.getOnlineMembers(backend.app.liveRoomId).size() == 1);
        assertTrue(MainActivity.isLoginNIMSuccess);

        NimServer.postAsAccount(backend.app.liveRoomId, "u2", "other", "hello");
        // A room message from another account makes the host report one unread.
        waitFor(() -> emitted(activity, "NotReadMessag").size() == 1);
        assertEquals(1, ((WritableMap) emitted(activity, "NotReadMessag").get(0)).getInt("count"));

        NimServer.postP2PAsAccount("kefu", "hi");
        NimServer.postP2PAsAccount("kefu", "are you there");
        // Two direct messages from that account are reported as two unread.
        waitFor(() -> emitted(activity, "KHaveKefuMsgNoread").contains(2));

        // After ExitApp a new room message adds no report.
        EventBus.getDefault().post(new VVEvents.ExitApp());
        NimServer.postAsAccount(backend.app.liveRoomId, "u2", "other", "again");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, emitted(activity, "NotReadMessag").size());
        // The static flag is cleared here as well as after the test.
        MainActivity.isLoginNIMSuccess = false;
    }

    @Test
    public void aRoomEntryThatFailsIsTriedAgainOnTheNextResume() throws Exception {
        String roomId = backend.app.liveRoomId;
        // Without a room id the first entry fails, and the host is not marked logged in.
        backend.app.liveRoomId = null;
        login("u1", "nim-token");
        ActivityController<MainActivity> controller = start(false, false);
        awaitAnswers();
        assertFalse(MainActivity.isLoginNIMSuccess);

        backend.app.liveRoomId = roomId;
        // A pause and resume tries the room again, now with the id restored.
        controller.pause().resume();
        waitFor(() -> NimServer.getOnlineMembers(roomId).size() == 1);
        assertTrue(MainActivity.isLoginNIMSuccess);
    }

    @Test
    public void aHostThatGoesAwayStopsReportingAndTheNextHostJoinsTheRoomAgain() throws Exception {
        login("u1", "nim-token");
        ActivityController<MainActivity> first = start(false, true);
        waitFor(() -> NimServer.getOnlineMembers(backend.app.liveRoomId).size() == 1);
        // The first host is destroyed, so the second must join the room itself.
        first.pause().stop().destroy();
        ActivityController<MainActivity> second = start(false, true);
        awaitAnswers();
        NimServer.postAsAccount(backend.app.liveRoomId, "u2", "other", "hello");
        waitFor(() -> emitted(second.get(), "NotReadMessag").size() == 1);
        // The destroyed host reports nothing.
        assertTrue(emitted(first.get(), "NotReadMessag").isEmpty());

        // Restarted from the reload prompt: the new host is up before the old one is destroyed.
        VVEvents.showUpdateTip tip = new VVEvents.showUpdateTip();
        tip.msg = "新版本已下载，重启后生效";
        EventBus.getDefault().post(tip);
        // Confirms the reload prompt, which finishes this host and starts another.
        for (android.view.View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.tv_Determine) != null) {
                root.findViewById(R.id.tv_Determine).performClick();
            }
        }
        // The third host is created from that start while the second is still alive; the second is
        // destroyed only afterwards.
        MainActivity third = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        second.pause().stop().destroy();
        awaitAnswers();
        NimServer.postAsAccount(backend.app.liveRoomId, "u2", "other", "again");
        waitFor(() -> emitted(third, "NotReadMessag").size() == 1);
        // The second host stays at its one report, while the third still gets the new message.
        assertEquals(1, emitted(second.get(), "NotReadMessag").size());
    }

    @Test
    public void anImAccountWithoutTokenIsNotLoggedIn() {
        // An empty IM token makes the host skip the IM login.
        login("u1", "");
        start(false, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(MainActivity.isLoginNIMSuccess);
    }

    @Test
    public void offersANewerApkWithTheAppsDialogAndKeepsTheDeviceId() throws Exception {
        // Version 101 appears in the dialog title as V1.0.1.
        backend.app.androidNewVersion = 101;
        start(false, false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("倍倍淘购 V1.0.1版震撼来袭!", title.getText().toString());
        assertFalse(MainApplication.getUserUUID().isEmpty());

        // Confirming dismisses the dialog and downloads the APK into the app's external files.
        ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File apk = new File(app.getExternalFilesDir("AllenVersionPath"), "com.bf.at.apk");
        // The download counts as done only when the file holds the backend's APK bytes.
        waitFor(() -> apk.exists() && Arrays.equals(backend.app.apk(), Files.readAllBytes(apk.toPath())));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification carries the same title as the dialog.
        assertEquals("倍倍淘购 V1.0.1版震撼来袭!", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentTitle());
    }

    @Test
    public void theCurrentApkIsNotOffered() throws Exception {
        start(false, false);
        // Once the config has arrived, the current version brings no dialog.
        waitFor(() -> MainApplication.mAppConfig != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startsNoBundleUpdateUnlessAsked() {
        start(false, true);
        // Drains every started service; with isOpenService false, each one must be the quote
        // service.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(QueryQutoteAndGetTodayKLineService.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aStoragePermissionGrantedInTheDialogStartsTheBundleUpdate() {
        // Robolectric counts the app's own permissions as granted, so the dialog's answer is handed over here.
        MainActivity activity = start(true, true).get();
        // Drains the services started by launching, so the next one read comes from the permission
        // result.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(RnUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aBundleUpdateStartedTwiceLeavesNoReceiverBehind() {
        RnUpdateService service = Robolectric.buildService(RnUpdateService.class).create().startCommand(0, 1).startCommand(0, 2).get();
        service.onDestroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    /** The download manager (the host) broadcasts that the download it was given has ended. */
    private void downloadDone(DownloadManager downloads) {
        // Reports the first enqueued download by its id, then idles the main looper so the
        // receiver runs.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        android.database.Cursor enqueued = downloads.query(new DownloadManager.Query());
        enqueued.moveToFirst();
        done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID)));
        app.sendBroadcast(done);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedBundleDownloadIsNotTakenAsInstalledAndIsFetchedAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A bundle version above the installed one makes the service request a download.
        backend.app.rnVersion = "2";
        RnUpdateService service = Robolectric.buildService(RnUpdateService.class).create().startCommand(0, 1).get();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);

        // The download failed: the manager broadcasts its completion with no archive written.
        downloadDone(downloads);
        // With no archive written, the installed-version key stays unset.
        assertNull(PreferencesUtils.getString(app, PreferencesUtils.RnUpdateVersionQsy));
        service.onDestroy();

        Robolectric.buildService(RnUpdateService.class).create().startCommand(0, 1).get();
        // A new service run asks for the bundle again, making a second request.
        waitFor(() -> shadowOf(downloads).getRequestCount() == 2);
    }

    @Test
    public void downloadsAndInstallsANewJsBundleThenOffersAReload() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.app.rnVersion = "2";
        MainActivity activity = start(true, true).get();
        // The first started service is the quote poll; the next must be the bundle update.
        shadowOf(app).getNextStartedService();
        assertEquals(RnUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        RnUpdateService service = Robolectric.buildService(RnUpdateService.class).create().startCommand(0, 1).get();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        // The version being fetched is saved as soon as the download is requested.
        assertEquals("2", PreferencesUtils.getString(app, PreferencesUtils.RnCurrentNewVersionQsy));

        // The download manager (the host) writes the zip and broadcasts its completion.
        File zip = new File(Const.JS_PATCH_LOCAL_PATH);
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.android.bundle"));
            out.write("bundle v2".getBytes("UTF-8"));
        }
        downloadDone(downloads);

        // Completion unpacks the bundle to its local file and records version 2 as installed.
        assertTrue(new File(Const.JS_BUNDLE_LOCAL_FILE).exists());
        assertEquals("2", PreferencesUtils.getString(app, PreferencesUtils.RnUpdateVersionQsy));
        service.onDestroy();

        // The reload prompt shows the server's message; confirming restarts the host.
        TextView content = null;
        for (android.view.View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.tv_content) != null) {
                content = root.findViewById(R.id.tv_content);
                root.findViewById(R.id.tv_Determine).performClick();
            }
        }
        // The prompt shows the server's message text.
        assertEquals("新版本已下载，重启后生效", content.getText().toString());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restarted host is asked not to show the popup.
        assertFalse(restart.getBooleanExtra("isShowPop", true));

        // The next start loads the installed bundle.
        assertEquals(Const.JS_BUNDLE_LOCAL_FILE, rn(start(false, false).get()).getJSBundleFile());
    }
}
