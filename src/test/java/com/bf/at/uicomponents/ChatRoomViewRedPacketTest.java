/*
 * Robolectric tests for red packets in the chat room view, run against NimServer and the backend's
 * red-packet store. The logged-in user sends a packet through the send form, whose result is
 * handed back to the host activity and posted into the room. Other users act through call, which
 * posts JSON with their own token to the same endpoints. Tapping a packet row opens a popup whose
 * state follows the server's answer: open it, all taken, expired, or unknown. Coin balances and
 * takes are read straight from the backend to check each outcome.
 */
package com.bf.at.uicomponents;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bf.at.R;
import com.bf.at.business.chatroom.aty.RedEnvelopeDetailActivity;
import com.bf.at.business.chatroom.aty.SendRedEnvelopeActivity;
import com.bf.at.business.chatroom.extension.CustomAttachParser;
import com.bf.at.business.chatroom.extension.RedEnvelopeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.standin.NimServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import backend.RedPackets;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatRoomViewRedPacketTest extends ChatRoomViewTestBase {
    /**
     * Phones of two other users. The logged-in sender's phone is 13800000001, whose coins the
     * tests read directly.
     */
    private static final String LISI = "13800000002";
    private static final String WANGWU = "13800000003";

    /** Another user's request to the red-packet endpoints, as their app would send it. */
    private JSONObject call(String path, String phone, Object... pairs) throws Exception {
        // The body always carries the caller's token. pairs then alternate key and value, so an
        // odd count fails on pairs[i + 1] and a non-String key fails the cast.
        JSONObject body = new JSONObject();
        body.put("token", tokenOf(phone));
        for (int i = 0; i < pairs.length; i += 2) {
            body.put((String) pairs[i], pairs[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        // Synchronous request on the test thread. try-with-resources closes the response once the
        // body has been read and parsed.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSONObject.parseObject(response.body().string());
        }
    }

    /** 李四 sends a packet and posts it into the room; its row is the newest. */
    private String packetFromLisi(int amount, int value) throws Exception {
        // amount and value go to the server as given. Below, amount 1 with value 10 makes a single
        // share that adds 10 coins to whoever takes it. The message is posted as account OTHER
        // with custom type 1 and the packet's id.
        String id = call("app/redpaper/send", LISI, "title", "李四的红包", "amount", amount, "value", value)
                .getJSONObject("data").getString("id");
        JSONObject data = new JSONObject();
        data.put("redPacketId", id);
        data.put("content", "李四的红包");
        // Row count is taken before posting, so the wait ends once exactly one row has been added.
        int before = rowCount();
        NimServer.postCustomAsAccount(roomId, OTHER, "李四", CustomAttachParser.packData(1, data), ext("李四"));
        waitFor(() -> rowCount() == before + 1);
        return id;
    }

    /**
     * Clicks the view two parents above the packet text in the last row, at index rowCount() - 1.
     */
    private void tapNewestPacket() {
        ((View) row(rowCount() - 1).findViewById(R.id.tv_redpacket).getParent().getParent()).performClick();
    }

    @Test
    public void sendsAPacketThenOpensItAndSeesItsDetail() throws Exception {
        openChatRoom();
        view.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ViewGroup actions = view.findViewById(R.id.actionsLayout);
        // The red-packet action is the second child of the actions layout, confirmed by its label.
        TextView redPacket = (TextView) actions.getChildAt(1);
        assertEquals("红包", redPacket.getText().toString());
        redPacket.performClick();
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SendRedEnvelopeActivity.class.getName(), form.intent.getComponent().getClassName());

        ActivityController<SendRedEnvelopeActivity> sending = Robolectric.buildActivity(SendRedEnvelopeActivity.class, form.intent).setup();
        SendRedEnvelopeActivity send = sending.get();
        ((EditText) send.findViewById(R.id.et_geshu)).setText("3");
        ((EditText) send.findViewById(R.id.et_jifen)).setText("30");
        ((EditText) send.findViewById(R.id.et_liuyan)).setText(" 恭喜发财 ");
        // The total typed into et_jifen is mirrored into tv_jifen.
        assertEquals("30", ((TextView) send.findViewById(R.id.tv_jifen)).getText().toString());
        send.findViewById(R.id.tv_sendhongbao).performClick();
        waitFor(send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Sending takes the full 30 coins from the sender at once: 5000 becomes 4970.
        assertEquals(4970, backend.redPackets.coinsOf("13800000001"));
        Intent result = shadowOf(send).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // The message comes back trimmed of its surrounding spaces.
        assertEquals("恭喜发财", result.getStringExtra("liuyan"));

        // The form's result comes back to the host screen, which hands it to the chat view.
        shadowOf(activity).receiveResult(form.intent, Activity.RESULT_OK, result);
        settle();
        List<ChatRoomMessage> inRoom = NimServer.getMessages(roomId);
        // The room was empty, so the sent packet is message 0 and row 0. It carries the id the
        // form returned.
        RedEnvelopeAttachment sent = (RedEnvelopeAttachment) inRoom.get(0).getAttachment();
        assertEquals(result.getStringExtra("id"), sent.getId());
        assertEquals("恭喜发财", text(row(0), R.id.tv_redpacket));

        // The sender taps their own packet: the popup shows their own name; opening it gives a share.
        tapNewestPacket();
        // The sender may open their own packet. Opening it toasts, starts the detail screen for
        // the same id and closes the popup.
        waitFor(() -> popupShown(R.id.open_redpicket));
        assertEquals("张三", popupText(R.id.tv_name));
        assertEquals("恭喜发财", popupText(R.id.tv_content));
        popupView(R.id.open_redpicket).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedEnvelopeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(sent.getId(), detail.getStringExtra("redpaperId"));
        assertFalse(popupShown(R.id.open_redpicket));

        RedEnvelopeDetailActivity details = Robolectric.buildActivity(RedEnvelopeDetailActivity.class, detail).setup().get();
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_name)).getText().length() > 0);
        RedPackets.Take mine = backend.redPackets.packets.get(sent.getId()).takes.get(0);
        assertEquals("张三的红包", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("恭喜发财", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
        // One of three shares is taken. The line shows the value the server gave this user's take
        // against the 30-coin total.
        assertEquals("已领取1/3个，共" + mine.value + "/30金币", ((TextView) details.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(1, ((android.widget.ListView) details.findViewById(R.id.listview)).getAdapter().getCount());

        // Tapping it again: already taken by this user, so straight to the detail.
        shadowOf(activity).clearNextStartedActivities();
        tapNewestPacket();
        // peek leaves the start queued, so getNextStartedActivity below reads the same intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(sent.getId(), shadowOf(activity).getNextStartedActivity().getStringExtra("redpaperId"));
    }

    @Test
    public void aPacketTakenByOthersOrTooOldShowsWhyAndLinksToItsDetail() throws Exception {
        openChatRoom();
        String taken = packetFromLisi(1, 10);
        // 王五 takes the only share before the logged-in user taps. The popup then shows the
        // all-taken state with 李四's name and a link to the detail.
        call("app/redpaper/open", WANGWU, "redpaperId", taken);
        tapNewestPacket();
        waitFor(() -> popupShown(R.id.tv_shouqi) && !popupShown(R.id.open_redpicket));
        assertEquals("呀，红包被抢完了", popupText(R.id.tv_content));
        assertEquals("李四", popupText(R.id.tv_name));
        popupView(R.id.tv_shouqi).performClick();
        assertEquals(taken, shadowOf(activity).getNextStartedActivity().getStringExtra("redpaperId"));
        popupView(R.id.v_back).performClick();
        settle();
        assertFalse(popupShown(R.id.tv_shouqi));

        String old = packetFromLisi(2, 10);
        // Moves the send time back by the packet lifetime plus one second, so the server treats
        // this packet as expired.
        backend.redPackets.packets.get(old).sentAt -= backend.redPackets.lifetimeMs + 1000;
        tapNewestPacket();
        waitFor(() -> popupShown(R.id.tv_shouqi));
        assertEquals("唔，红包已过时", popupText(R.id.tv_content));
        popupView(R.id.v_back).performClick();
        settle();

        // A packet the server does not know: its message is toasted.
        JSONObject data = new JSONObject();
        data.put("redPacketId", "999");
        data.put("content", "假红包");
        NimServer.postCustomAsAccount(roomId, OTHER, "李四", CustomAttachParser.packData(1, data), ext("李四"));
        // Two packets from 李四 came first, so this message is the third row.
        waitFor(() -> rowCount() == 3);
        tapNewestPacket();
        waitFor(() -> "红包不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popupShown(R.id.tv_shouqi));
    }

    @Test
    public void theLastShareTakenWhileThePopupIsOpenShowsAllTaken() throws Exception {
        openChatRoom();
        String id = packetFromLisi(1, 10);
        tapNewestPacket();
        waitFor(() -> popupShown(R.id.open_redpicket));
        // 王五 takes the single share while the popup still shows the open button, so the tap on
        // open ends in the all-taken state.
        call("app/redpaper/open", WANGWU, "redpaperId", id);
        popupView(R.id.open_redpicket).performClick();
        waitFor(() -> !popupShown(R.id.open_redpicket) && popupShown(R.id.tv_shouqi));
        assertEquals("呀，红包被抢完了", popupText(R.id.tv_content));
        // The logged-in user's balance stays at 5000, and 王五 gained the packet's whole 10 coins.
        assertEquals(5000, backend.redPackets.coinsOf("13800000001"));
        assertEquals(5010, backend.redPackets.coinsOf(WANGWU));
    }

    @Test
    public void aPacketWithoutWordsOrNameShowsNoneOfTheLastPackets() throws Exception {
        openChatRoom();
        packetFromLisi(1, 10);
        tapNewestPacket();
        waitFor(() -> popupShown(R.id.open_redpicket));
        assertEquals("李四", popupText(R.id.tv_name));
        popupView(R.id.v_back).performClick();
        settle();
        assertFalse(popupShown(R.id.open_redpicket));

        // 王五's message carries no name and his packet no words.
        JSONObject data = new JSONObject();
        data.put("redPacketId", call("app/redpaper/send", WANGWU, "title", "", "amount", 1, "value", 10)
                .getJSONObject("data").getString("id"));
        data.put("content", "");
        // Posted as im9 with an empty extension map, so the row has no sender name. The empty
        // content makes the row show the default packet text.
        NimServer.postCustomAsAccount(roomId, "im9", "王五", CustomAttachParser.packData(1, data), new HashMap<>());
        waitFor(() -> rowCount() == 2);
        assertEquals("金币来了，还不快抢", text(row(1), R.id.tv_redpacket));
        tapNewestPacket();
        waitFor(() -> popupShown(R.id.open_redpicket));
        assertEquals("", popupText(R.id.tv_name));
        assertEquals("金币来了，还不快抢", popupText(R.id.tv_content));
    }

    // popup helpers
    private static boolean popupShown(int id) {
        // A popup view counts as shown whenever popupView finds it; null means it is not on
        // screen.
        return popupView(id) != null;
    }
}
