/*
 * Covers SendRedEnvelopeActivity and RedEnvelopeDetailActivity against the backend's red packet
 * routes. The backend's RedPackets record holds packets and coin balances, and the tests check it
 * directly. Each test signs in by storing a profile whose token belongs to a phone number. sendAs
 * sends a packet through the form, and open takes shares by direct HTTP calls. One test holds the
 * server's answers with a latch until both screens are destroyed.
 */
package com.bf.at.business.chatroom.aty;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bf.at.AppTestBase;
import com.bf.at.ButterKnifeClicks;
import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.business.market.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import backend.Backend;
import backend.RedPackets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedEnvelopeScreensTest extends AppTestBase {

    @Before
    public void allowClicks() throws Exception {
        ButterKnifeClicks.allow();
    }

    /** The profile the RN login saves; its token is what the server knows the user by. */
    private void signIn(String phone) {
        Map<String, Object> user = new HashMap<>();
        user.put("token", tokenOf(phone));
        user.put("nickname", "张三");
        PreferencesUtils.putHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap, user);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theFormSendsOnlyACompletePacketWithinItsLimits() throws Exception {
        signIn("13800000001");
        SendRedEnvelopeActivity form = Robolectric.buildActivity(SendRedEnvelopeActivity.class).setup().get();
        EditText count = form.findViewById(R.id.et_geshu);
        EditText coins = form.findViewById(R.id.et_jifen);
        View send = form.findViewById(R.id.tv_sendhongbao);
        assertFalse(send.isEnabled());
        count.setText("3");
        assertFalse(send.isEnabled());
        coins.setText("0");
        assertFalse(send.isEnabled());
        assertEquals("0", text(form, R.id.tv_jifen));
        coins.setText("10001");
        assertEquals("", coins.getText().toString());
        count.setText("101");
        assertEquals("", count.getText().toString());
        count.setText("100");
        coins.setText("10000");
        assertTrue(send.isEnabled());

        // More coins than the user has: the server refuses, the form stays and may be sent again.
        send.performClick();
        // Send is switched off while the request is pending and on again after the refusal, so the
        // form can be sent again.
        assertFalse(send.isEnabled());
        waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isEnabled());
        assertFalse(form.isFinishing());

        // No words given: the packet carries the default ones.
        coins.setText("50");
        send.performClick();
        waitFor(form::isFinishing);
        Intent result = shadowOf(form).getResultIntent();
        RedPackets.Packet packet = backend.redPackets.packets.get(result.getStringExtra("id"));
        assertEquals("金币来了，还不快抢", packet.title);
        assertEquals("金币来了，还不快抢", result.getStringExtra("liuyan"));
        assertEquals(100, packet.amount);
        assertEquals(50, packet.value);
        // 4950 + 50 = 5000: the refused 10000-coin request took nothing, and only the sent
        // packet's 50 coins came off.
        assertEquals(4950, backend.redPackets.coinsOf("13800000001"));
    }

    @Test
    public void closingTheFormSendsNothing() {
        SendRedEnvelopeActivity form = Robolectric.buildActivity(SendRedEnvelopeActivity.class).setup().get();
        form.findViewById(R.id.tv_close).performClick();
        assertTrue(form.isFinishing());
        // Closing gives RESULT_CANCELED with no result intent, and the server stores no packet.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
        assertNull(shadowOf(form).getResultIntent());
        assertTrue(backend.redPackets.packets.isEmpty());
    }

    @Test
    public void screensClosedBeforeTheirAnswerAreLeftAlone() throws Exception {
        // The server answers the form and the detail only once both screens are closed.
        CountDownLatch closed = new CountDownLatch(1);
        // Both routes block on the latch, so their answers arrive only after both screens are
        // destroyed.
        backend.route("/app/redpaper/send", request -> {
            closed.await();
            return Backend.ok(Collections.singletonMap("id", "1"));
        });
        backend.route("/app/redpaper/info", request -> {
            closed.await();
            return Backend.envelope(404, "红包不存在", null);
        });
        signIn("13800000001");
        ActivityController<SendRedEnvelopeActivity> sending = Robolectric.buildActivity(SendRedEnvelopeActivity.class).setup();
        SendRedEnvelopeActivity form = sending.get();
        ((EditText) form.findViewById(R.id.et_geshu)).setText("1");
        ((EditText) form.findViewById(R.id.et_jifen)).setText("10");
        form.findViewById(R.id.tv_sendhongbao).performClick();
        Intent intent = new Intent(MainApplication.getInstance(), RedEnvelopeDetailActivity.class).putExtra("redpaperId", "1");
        ActivityController<RedEnvelopeDetailActivity> detail = Robolectric.buildActivity(RedEnvelopeDetailActivity.class, intent).setup();
        sending.pause().stop().destroy();
        detail.pause().stop().destroy();
        // Both screens are destroyed before the latch is released, so every answer lands on a
        // closed screen.
        closed.countDown();
        awaitAnswers();
        // A closed screen must not toast the 404 answer or set a result from the send answer.
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(form).getResultIntent());
    }

    @Test
    public void theDetailShowsTheUsersTakeTheProgressAndTheBestLuck() throws Exception {
        // Shares as small as allowed: the first of two shares of 1 coin is 0, the last takes the rest.
        backend.redPackets.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        // Sent as 13800000002, whom the detail names 李四.
        RedPackets.Packet packet = sendAs("13800000002", 2, 1);
        Intent intent = new Intent(MainApplication.getInstance(), RedEnvelopeDetailActivity.class).putExtra("redpaperId", packet.id);

        signIn("13800000001");
        Activity detail = Robolectric.buildActivity(RedEnvelopeDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.tv_name).length() > 0);
        assertEquals("李四的红包", text(detail, R.id.tv_name));
        // Before any share is opened: 0 of 2 shares and 0 of 1 coin.
        assertEquals("已领取0/2个，共0/1金币", text(detail, R.id.tv_time));
        assertEquals(View.GONE, detail.findViewById(R.id.ll).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_memeda).getVisibility());

        open("13800000001", packet.id);
        // 13800000001 opens first and gets 0. 13800000003 opens second and gets the last coin,
        // which empties the packet.
        open("13800000003", packet.id);
        Activity after = Robolectric.buildActivity(RedEnvelopeDetailActivity.class, intent).setup().get();
        waitFor(() -> text(after, R.id.tv_name).length() > 0);
        // This user took nothing: the "no luck" line, not an amount.
        assertEquals(View.VISIBLE, after.findViewById(R.id.tv_memeda).getVisibility());
        assertEquals(View.GONE, after.findViewById(R.id.ll).getVisibility());
        // Once emptied, the line gives the share count and how many seconds the shares took.
        assertTrue(text(after, R.id.tv_time).matches("2个红包，\\d+秒被抢光"));
        ListView list = after.findViewById(R.id.listview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("0金币", ((TextView) first.findViewById(R.id.tv_jifen)).getText().toString());
        // Only the taker with the largest share, 王五 with 1 coin, is marked as best luck.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.ll_zuijia).getVisibility());
        assertEquals("王五", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1金币", ((TextView) second.findViewById(R.id.tv_jifen)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_zuijia).getVisibility());

        // The user who took the coin sees it.
        signIn("13800000003");
        Activity lucky = Robolectric.buildActivity(RedEnvelopeDetailActivity.class, intent).setup().get();
        waitFor(() -> text(lucky, R.id.tv_name).length() > 0);
        assertEquals(View.VISIBLE, lucky.findViewById(R.id.ll).getVisibility());
        // The user who took the coin sees their own take of 1.
        assertEquals("1", text(lucky, R.id.tv_jifen));
        lucky.findViewById(R.id.back).performClick();
        assertTrue(lucky.isFinishing());
    }

    /** A packet sent through the form's request, as this user. */
    private RedPackets.Packet sendAs(String phone, int amount, int value) throws Exception {
        signIn(phone);
        SendRedEnvelopeActivity form = Robolectric.buildActivity(SendRedEnvelopeActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_geshu)).setText(String.valueOf(amount));
        ((EditText) form.findViewById(R.id.et_jifen)).setText(String.valueOf(value));
        ((EditText) form.findViewById(R.id.et_liuyan)).setText("title");
        form.findViewById(R.id.tv_sendhongbao).performClick();
        waitFor(form::isFinishing);
        // The form's result intent carries the id under which the backend stored the packet.
        return backend.redPackets.packets.get(shadowOf(form).getResultIntent().getStringExtra("id"));
    }

    private void open(String phone, String id) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(backend.url() + "app/redpaper/open")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                        "{\"token\":\"" + tokenOf(phone) + "\",\"redpaperId\":\"" + id + "\"}")).build();
        // The answer is closed without being read. Only the backend's changed state matters.
        new okhttp3.OkHttpClient().newCall(request).execute().close();
    }
}
