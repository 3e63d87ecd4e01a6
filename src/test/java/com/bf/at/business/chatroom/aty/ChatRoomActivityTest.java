/*
 * Drives ChatRoomActivity against NimServer and the backend. Before each test, signIn stores a
 * profile and creates the room. open builds the activity on a stream URL, with or without an IM
 * login. enter also waits until the message fragment has its view. Helpers find that fragment
 * among the activity's fragments and bind list rows by scrolling to them. The tests cover
 * chatting, the daily tip, the quote strip, video controls, leaving, kick-out, failed entry and
 * red packets, and packetFromLisi sends a real packet through the backend before posting it into
 * the room.
 */
package com.bf.at.business.chatroom.aty;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bf.at.AppTestBase;
import com.bf.at.ButterKnifeClicks;
import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.business.chatroom.extension.CustomAttachParser;
import com.bf.at.business.chatroom.fragment.ChatRoomFragment;
import com.bf.at.business.chatroom.fragment.ChatRoomMessageFragment;
import com.bf.at.business.chatroom.helper.ChatRoomMemberCache;
import com.bf.at.business.chatroom.viewpager.PagerSlidingTabStrip;
import com.bf.at.business.market.bean.QueryQuoteMap;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.VVEvents;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.standin.NimServer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live room screen as a component (nothing in the app starts it): signed in to IM as im7 with
 * the profile of 张三, opened on a live stream.
 */
public class ChatRoomActivityTest extends AppTestBase {
    /**
     * Passed as the "url" extra and expected back as the player's video path.
     */
    private static final String URL = "rtmp://live.example/room/1";
    /**
     * Kept so that tests can pause, stop and destroy a screen before entering again.
     */
    private ActivityController<ChatRoomActivity> controller;
    private ChatRoomActivity activity;
    /**
     * Taken from the backend, so that the NimServer room and the backend's live room share one id.
     */
    private String roomId;

    @Before
    public void signIn() throws Exception {
        ButterKnifeClicks.allow();
        Map<String, Object> user = new HashMap<>();
        user.put("token", tokenOf("13800000001"));
        user.put("nickname", "张三");
        // The nickname 张三 is expected later as the "name" in the extension of the message this
        // user sends.
        PreferencesUtils.putHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap, user);
        roomId = backend.app.liveRoomId;
        // The room must exist before the activity tries to enter it. Its name 白银直播间 is expected as
        // the screen title.
        NimServer.createRoom(roomId, "白银直播间", "host");
    }

    /**
     * With imSignedIn false, nobody is logged in to IM, which
     * aKickOutOrAFailedEntryClosesTheScreen uses for a failed entry.
     */
    private void open(boolean imSignedIn) throws Exception {
        if (imSignedIn) {
            NimUIKit.login(new LoginInfo("im7", "nim-7"), null);
        }
        Intent intent = new Intent(MainApplication.getInstance(), ChatRoomActivity.class).putExtra("url", URL);
        controller = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
        activity = controller.get();
    }

    private void enter() throws Exception {
        open(true);
        // Checked right after setup, while entry is still pending.
        assertEquals("正在进入直播间...", ((TextView) activity.findViewById(R.id.tv_loading)).getText().toString());
        // The fragment is added only after entry, so messages() is null until then.
        waitFor(() -> messages() != null && messages().getView() != null);
        settle();
    }

    private static void settle() {
        // Advances the main looper's clock by 100 ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns null while no ChatRoomMessageFragment is attached.
     */
    private ChatRoomMessageFragment messages() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRoomMessageFragment) {
                return (ChatRoomMessageFragment) f;
            }
        }
        return null;
    }

    private RecyclerView list() {
        return messages().getView().findViewById(R.id.messageListView);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so the
     * list scrolls there and settles first.
     */
    private View row(int position) {
        list().scrollToPosition(position);
        settle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An extension holding only a sender name. The tests expect this name to show as the message's
     * sender, and an empty map to show no name.
     */
    private static Map<String, Object> ext(String name) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("name", name);
        return ext;
    }

    @Test
    public void entersTheLiveRoomAndChatsInIt() throws Exception {
        enter();
        assertEquals(View.GONE, activity.findViewById(R.id.LoadingView).getVisibility());
        assertEquals("白银直播间", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(roomId, activity.getRoomInfo().getRoomId());
        // Entry leaves this user's own member record in the cache for the room.
        assertNotNull(ChatRoomMemberCache.getInstance().getMyMember(roomId));
        PLVideoTextureView player = activity.findViewById(R.id.VideoPlay);
        assertEquals(URL, player.getVideoPath());
        assertTrue(player.isPlaying());

        PagerSlidingTabStrip tabs = activity.findViewById(R.id.chat_room_tabs);
        // The room has exactly one tab, the chat.
        assertEquals(1, tabs.getTabCount());
        assertEquals("聊天室", ((TextView) tabs.getTab(0).findViewById(R.id.tab_title_label)).getText().toString());
        assertTrue(((ViewPager) activity.findViewById(R.id.chat_room_viewpager)).getAdapter().getCount() == 1);

        // A message from another account (im8) arrives through the server, not through the input.
        NimServer.postAsAccount(roomId, "im8", "李四", "老师好", ext("李四"));
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("老师好", ((TextView) row(0).findViewById(R.id.nim_message_item_text_body)).getText().toString());
        // A click on 李四's message puts an @ to him into the input.
        row(0).findViewById(R.id.nim_message_item_text_body).performClick();
        EditText edit = messages().getView().findViewById(R.id.editTextMessage);
        assertEquals("@李四 ", edit.getText().toString());
        edit.append("请讲讲白银");
        // Sends the text from the input field, which now holds the @ mention followed by the
        // appended words.
        messages().getView().findViewById(R.id.buttonSendMessage).performClick();
        settle();
        List<ChatRoomMessage> inRoom = NimServer.getMessages(roomId);
        // Index 0 is 李四's message and index 1 is the one just sent. Its name extension comes from
        // the stored profile.
        assertEquals("@李四 请讲讲白银", inRoom.get(1).getContent());
        assertEquals("张三", inRoom.get(1).getRemoteExtension().get("name"));
        // The sent message also appears locally, giving two rows.
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void showsTheDailyTipOncePerDayUntilClosedOrFaded() throws Exception {
        enter();
        View tip = activity.findViewById(R.id.rl_tips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Showing the tip stores the day it was shown.
        assertNotNull(PreferencesUtils.getString(activity, PreferencesUtils.SHOW_LIVEROOM_TIPS_EVERYDAY));
        activity.findViewById(R.id.iv_tips_close).performClick();
        assertEquals(View.GONE, tip.getVisibility());

        // The first screen is closed before entering again. The second entry finds today's day
        // already stored and keeps the tip hidden.
        controller.pause().stop().destroy();
        enter();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_tips).getVisibility());

        // A new day: shown again, and gone by itself after its 7 s and a 3 s fade.
        TestScheduler clock = new TestScheduler();
        // Set before enter(), because the tip's timer is scheduled during entry. From here on,
        // time on the computation scheduler moves only with advanceTimeBy. The finally block
        // restores the real schedulers for other tests.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            // A stored day that is not today makes the tip show again.
            PreferencesUtils.putString(activity, PreferencesUtils.SHOW_LIVEROOM_TIPS_EVERYDAY, "2000-01-01");
            controller.pause().stop().destroy();
            enter();
            View again = activity.findViewById(R.id.rl_tips);
            // 6 s is under the 7 s the tip stays up, so it must still be visible.
            clock.advanceTimeBy(6, TimeUnit.SECONDS);
            settle();
            assertEquals(View.VISIBLE, again.getVisibility());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // The seventh second starts the fade. Up to 40 × 100 ms = 4 s of looper time covers
            // the 3 s fade, and drawing the root on each pass lets the view animation advance.
            for (int i = 0; i < 40 && again.getVisibility() == View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                again.getRootView().draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
            }
        } finally {
            RxJavaHooks.reset();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.rl_tips).getVisibility());
    }

    @Test
    public void theQuoteStripFollowsTheLatestQuotes() throws Exception {
        enter();
        RecyclerView strip = activity.findViewById(R.id.rv_HorizontalMarket);
        assertEquals(0, strip.getAdapter().getItemCount());
        Gson gson = new Gson();
        // The previous and new quote maps are set directly on MainApplication, then RefreshQuote
        // tells the screen to read them.
        MainApplication.preResult = gson.fromJson("{\"data\":{\"XAG\":{\"contract\":\"XAG\",\"productName\":\"白银\",\"quote\":3650,\"yQuote\":3640},"
                + "\"CU\":{\"contract\":\"CU\",\"productName\":\"铜\",\"quote\":51000,\"yQuote\":51200}}}", QueryQuoteMap.class);
        MainApplication.newResult = gson.fromJson("{\"data\":{\"XAG\":{\"contract\":\"XAG\",\"productName\":\"白银\",\"quote\":3655.5,\"yQuote\":3640},"
                + "\"CU\":{\"contract\":\"CU\",\"productName\":\"铜\",\"quote\":51000,\"yQuote\":51200}}}", QueryQuoteMap.class);
        EventBus.getDefault().post(new VVEvents.RefreshQuote());
        settle();
        assertEquals(2, strip.getAdapter().getItemCount());
        View silver = strip.findViewHolderForAdapterPosition(0).itemView;
        // Only the first character of the product name 白银 is shown.
        assertEquals("白", ((TextView) silver.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("3655.5", ((TextView) silver.findViewById(R.id.tv_xianjia)).getText().toString());
        // 3655.5 − 3640 = +15.5, the new quote minus yQuote.
        assertEquals("+15.5", ((TextView) silver.findViewById(R.id.tv_zhangdieandper)).getText().toString());
        View copper = strip.findViewHolderForAdapterPosition(1).itemView;
        // 51000 − 51200 = -200. A falling price is expected in green.
        assertEquals("-200", ((TextView) copper.findViewById(R.id.tv_zhangdieandper)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.green), ((TextView) copper.findViewById(R.id.tv_xianjia)).getCurrentTextColor());
    }

    @Test
    public void theVideoGoesFullScreenFoldsAwayAndMutes() throws Exception {
        enter();
        PLVideoTextureView player = activity.findViewById(R.id.VideoPlay);
        activity.findViewById(R.id.iv_quanping).performClick();
        ButterKnifeClicks.allow();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_quote).getVisibility());
        // Full screen stretches the video container to the parent's height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.rl_tv).getLayoutParams().height);
        activity.findViewById(R.id.iv_back_b).performClick();
        ButterKnifeClicks.allow();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_back_b).getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_voice).performClick();
        ButterKnifeClicks.allow();
        // The first tap mutes, volume 0, and marks the button selected. The second tap restores
        // volume 1.
        assertEquals(0f, player.getVolume(), 0f);
        assertTrue(activity.findViewById(R.id.iv_voice).isSelected());
        activity.findViewById(R.id.iv_voice).performClick();
        ButterKnifeClicks.allow();
        assertEquals(1f, player.getVolume(), 0f);

        activity.findViewById(R.id.iv_packup).performClick();
        ButterKnifeClicks.allow();
        // Folding the video away also stops playback, and the iv_tv button brings both back.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_tv).getVisibility());
        assertFalse(player.isPlaying());
        activity.findViewById(R.id.iv_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tv).getVisibility());
        assertTrue(player.isPlaying());
    }

    @Test
    public void leavingTheScreenLeavesTheRoom() throws Exception {
        enter();
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        // Leaving removes im7 from the server's online members and clears this user's cached
        // member record.
        assertTrue(NimServer.getOnlineMembers(roomId).stream().noneMatch(m -> m.getAccount().equals("im7")));
        assertNull(ChatRoomMemberCache.getInstance().getMyMember(roomId));
    }

    @Test
    public void aKickOutOrAFailedEntryClosesTheScreen() throws Exception {
        enter();
        NimServer.kickOut(roomId, "im7");
        settle();
        // A kick-out shows the reason in a toast and finishes the screen.
        assertEquals("被踢出聊天室，原因:KICK_OUT_BY_MANAGER", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        // With the server reset and no IM login, entering fails, and the screen closes with a
        // toast.
        NimServer.reset();
        open(false);
        waitFor(activity::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("进入直播间失败"));
    }

    @Test
    public void theRedPacketActionOpensTheFormAndACancelledOneSendsNothing() throws Exception {
        enter();
        View root = messages().getView();
        root.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ((ViewGroup) root.findViewById(R.id.actionsLayout)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SendRedEnvelopeActivity.class.getName(), form.intent.getComponent().getClassName());
        // The form closed without sending: nothing goes into the room.
        shadowOf(activity).receiveResult(form.intent, Activity.RESULT_CANCELED, null);
        // No message of any kind reached the room.
        assertTrue(NimServer.getMessages(roomId).isEmpty());
    }

    @Test
    public void aPacketWithoutWordsOrNameShowsNoneOfTheLastPacket() throws Exception {
        enter();
        packetFromLisi("李四的红包", ext("李四"));
        tapPacket(0);
        waitFor(() -> popupView(R.id.open_redpicket) != null);
        assertEquals("李四", popupText(R.id.tv_name));
        assertEquals("李四的红包", popupText(R.id.tv_content));
        // Closing the popup removes it, so the next wait sees a new popup and not this one.
        popupView(R.id.v_back).performClick();
        settle();
        assertNull(popupView(R.id.open_redpicket));

        // The next packet's message carries no name, and the packet no words.
        packetFromLisi("", new HashMap<>());
        tapPacket(1);
        waitFor(() -> popupView(R.id.open_redpicket) != null);
        // The second popup must show neither 李四's name nor his words from the first packet. Empty
        // words fall back to the default text.
        assertEquals("", popupText(R.id.tv_name));
        assertEquals("金币来了，还不快抢", popupText(R.id.tv_content));
    }

    /** A packet of one share that 李四 sends, posted into the room with these words and this extension. */
    private void packetFromLisi(String words, Map<String, Object> ext) throws Exception {
        // The packet is sent through the backend as 13800000002 with one share of 10 coins, so the
        // id in the message names a real packet.
        JSONObject send = new JSONObject();
        send.put("token", tokenOf("13800000002"));
        send.put("title", words);
        send.put("amount", 1);
        send.put("value", 10);
        Request request = new Request.Builder().url(backend.url() + "app/redpaper/send")
                .post(RequestBody.create(MediaType.parse("application/json"), send.toJSONString())).build();
        JSONObject data = new JSONObject();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The backend answers with an envelope whose data.id is the new packet's id.
            data.put("redPacketId", JSONObject.parseObject(response.body().string()).getJSONObject("data").getString("id"));
        }
        data.put("content", words);
        // The count is taken before posting, so the wait needs exactly one new row.
        int before = list().getAdapter().getItemCount();
        // The custom message carries the packet id and words, packed by CustomAttachParser, and is
        // posted as im8 with the given extension.
        NimServer.postCustomAsAccount(roomId, "im8", "李四", CustomAttachParser.packData(1, data), ext);
        waitFor(() -> list().getAdapter().getItemCount() == before + 1);
    }

    private void tapPacket(int position) {
        ((View) row(position).findViewById(R.id.tv_redpacket).getParent().getParent()).performClick();
    }
}
