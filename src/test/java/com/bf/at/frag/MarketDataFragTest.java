/*
 * Drives the economic calendar fragment against the test backend's event list. Rows show a status,
 * a running countdown, or a later status depending on how far the publish time is from now, and
 * the analysis link appears only for events with a link. A refresh event reloads the list while a
 * progress bar shows, and pause empties the list. An empty or failed reply shows the empty state,
 * and countdowns in recycled rows follow their own rows and stop on pause. A separate test feeds
 * the row adapter an unparseable publish time. The last test checks that the quote fragment
 * accepts a contract that is new since the previous quote map.
 */
package com.bf.at.frag;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.adapter.HangQingDetailRVAdapter;
import com.bf.at.business.market.bean.EconomicList;
import com.bf.at.business.market.bean.QueryQuoteMap;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.mjb.MJTestBase;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MarketDataFragTest extends MJTestBase {
    /**
     * One hour in milliseconds, for placing events relative to the current time.
     */
    private static final long HOUR = 3600 * 1000;
    private ActivityController<FragmentActivity> host;
    private MarketDataFrag frag;

    /**
     * Adds an event to the backend's calendar. The fragment only sees it on its next load, so
     * calls come before start or before a refresh.
     */
    private void event(String title, long publicDate, String link) {
        Content.Event e = new Content.Event();
        e.title = title;
        e.icon = "img/flag/us.png";
        e.level = 3;
        e.publicDate = publicDate;
        // The description row joins this expected text with the actual value, as the description
        // check below shows.
        e.expected = "前值 0.2%  预期 0.4%";
        e.actual = "0.5%";
        e.effect = 3;
        // The effect name becomes the status text of an event that is already published.
        e.effectName = "利多金银";
        // Rows with a link show the analysis section, and rows with "" hide it.
        e.link = link;
        backend.content.events.add(e);
    }

    private void start() {
        host = track(Robolectric.buildActivity(FragmentActivity.class).setup());
        frag = MarketDataFrag.newInstance();
        // commitNow attaches the fragment synchronously, so getView() is usable as soon as start
        // returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
    }

    private int rows() {
        return ((RecyclerView) frag.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    private View row(int i) {
        // Lets layout run first, because the holder lookup returns null for a row that is not yet
        // laid out or is off screen.
        frames(50);
        RecyclerView.ViewHolder holder = ((RecyclerView) frag.getView().findViewById(R.id.mRecyclerView))
                .findViewHolderForAdapterPosition(i);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String countdown(View row) {
        ViewGroup timer = row.findViewById(R.id.RushBuyCountDownTimerView);
        StringBuilder b = new StringBuilder();
        // The timer is a row of text children. Joined they read like "00:59:50", so characters 6
        // onward are the seconds.
        for (int i = 0; i < timer.getChildCount(); i++) b.append(((TextView) timer.getChildAt(i)).getText());
        return b.toString();
    }

    @Test
    public void calendarListsTheDaysEventsWithStatusOrCountdown() throws Exception {
        backend.content.events.clear();
        long now = System.currentTimeMillis();
        // The first event is an hour past, the second is ten seconds short of an hour ahead (so
        // the countdown starts near 00:59:50), and the third is 13 hours ahead.
        event("中国11月CPI年率", now - HOUR, "news/cn-cpi");
        event("美国11月零售销售月率", now + HOUR - 10000, "news/us-retail");
        event("日本央行利率决议", now + 13 * HOUR, "");
        start();
        waitFor(() -> rows() == 3);

        View published = row(0);
        TextView status = published.findViewById(R.id.tv_status);
        assertEquals("利多金银", status.getText().toString());
        assertEquals(Color.parseColor("#ff4e56"), status.getCurrentTextColor());
        assertEquals(View.GONE, published.findViewById(R.id.RushBuyCountDownTimerView).getVisibility());
        assertEquals("前值 0.2%  预期 0.4%  公布 0.5%", ((TextView) published.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(View.VISIBLE, published.findViewById(R.id.ll_datafenxi).getVisibility());

        View soon = row(1);
        assertEquals(View.GONE, soon.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.VISIBLE, soon.findViewById(R.id.RushBuyCountDownTimerView).getVisibility());
        String before = countdown(soon);
        assertTrue(before, before.startsWith("00:59:"));
        frames(1000);
        // One second later the seconds have dropped by exactly one. Starting near 50 seconds keeps
        // them from wrapping to 59.
        assertEquals(Integer.parseInt(before.substring(6)) - 1, Integer.parseInt(countdown(soon).substring(6)));

        View later = row(2);
        TextView laterStatus = later.findViewById(R.id.tv_status);
        assertEquals(View.VISIBLE, laterStatus.getVisibility());
        // An event 13 hours ahead shows its status text, not a countdown.
        assertEquals("未公布", laterStatus.getText().toString());
        assertEquals(Color.parseColor("#333333"), laterStatus.getCurrentTextColor());
        assertEquals(View.GONE, later.findViewById(R.id.RushBuyCountDownTimerView).getVisibility());
        assertEquals(View.GONE, later.findViewById(R.id.ll_datafenxi).getVisibility());
    }

    @Test
    public void theMarketTabsRefreshEventReloadsAndPauseEmptiesTheList() throws Exception {
        start();
        // Three rows come from the backend's default events, which this test does not clear.
        waitFor(() -> rows() == 3);
        event("美国初请失业金人数", System.currentTimeMillis() + 2 * HOUR, "");
        EventBus.getDefault().post(new VVEvents.RefreshHangQing());
        // The progress bar is checked right after posting, before the reload answers, so it must
        // show synchronously.
        assertEquals(View.VISIBLE, frag.getView().findViewById(R.id.pb).getVisibility());
        waitFor(() -> rows() == 4);
        assertEquals(View.INVISIBLE, frag.getView().findViewById(R.id.pb).getVisibility());

        // Pausing the host must empty the list, and resuming must load it again with the added
        // event.
        host.pause();
        assertEquals(0, rows());
        host.resume();
        waitFor(() -> rows() == 4);
    }

    @Test
    public void anEmptyCalendarOrAFailedRequestShowsTheEmptyState() throws Exception {
        backend.content.events.clear();
        start();
        waitFor(() -> frag.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, rows());

        event("美国初请失业金人数", System.currentTimeMillis() + 2 * HOUR, "");
        EventBus.getDefault().post(new VVEvents.RefreshHangQing());
        waitFor(() -> rows() == 1);
        assertEquals(View.GONE, frag.getView().findViewById(R.id.ll_nodata).getVisibility());

        // Points later requests at a closed local port so the next refresh fails.
        System.setProperty("bf.server", "http://127.0.0.1:1/");
        EventBus.getDefault().post(new VVEvents.RefreshHangQing());
        waitFor(() -> frag.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, rows());
        // The failed load shows the empty state, clears the rows and shows a toast.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrolledRowsCountDownFromTheirOwnTimeAndPauseStopsEveryCountdown() throws Exception {
        backend.content.events.clear();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 16; i++) {
            // Row i is due i hours plus 30 minutes from now, so its countdown starts at about
            // i:30:00.
            event("事件" + i, now + i * HOUR + 30 * 60 * 1000, "");
        }
        start();
        waitFor(() -> rows() == 16);
        RecyclerView list = frag.getView().findViewById(R.id.mRecyclerView);
        // Advances a minute, so row i should read i:28 plus some seconds: for example, row 3 goes
        // from 03:29:5x to 03:28:5x.
        frames(60_000);
        // A minute later, down to the last row and back, so rows come back in holders that showed
        // other rows.
        for (int step : new int[]{100, -100}) {
            for (int i = 0; i < 30; i++) {
                list.scrollBy(0, step);
                frames(20);
            }
        }
        List<View> timers = new ArrayList<>();
        // Only rows still bound to a holder are checked. Rows scrolled off screen have none.
        for (int i = 0; i < 12; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.RushBuyCountDownTimerView).getVisibility());
                assertEquals(String.format("%02d:28:", i), countdown(holder.itemView).substring(0, 6));
                timers.add(holder.itemView);
            }
        }
        // At least two rows must be checked, so the check cannot pass on a single row.
        assertTrue(timers.size() > 1);

        List<String> shown = new ArrayList<>();
        for (View row : timers) shown.add(countdown(row));
        host.pause();
        // Two seconds after pause, every checked timer must still show the text it had at pause.
        frames(2000);
        for (int i = 0; i < timers.size(); i++) assertEquals(shown.get(i), countdown(timers.get(i)));
    }

    @Test
    public void aPublishTimeThatDoesNotParseShowsTheStatus() {
        FragmentActivity activity = track(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity.setContentView(list);
        HangQingDetailRVAdapter adapter = new HangQingDetailRVAdapter(activity);
        list.setAdapter(adapter);
        // This row's publish time does not parse as a time, so the adapter cannot count down and
        // must show the status.
        EconomicList row = new Gson().fromJson("{\"title\":\"美国初请失业金人数\",\"level\":3,\"status\":1,"
                + "\"statusName\":\"未公布\",\"publicDate\":\"\",\"publicDateInfo\":\"待定\"}", EconomicList.class);
        // The second argument is the current time as a string, the reference the adapter counts
        // from.
        adapter.setDataList(Arrays.asList(row), String.valueOf(System.currentTimeMillis()));
        frames(50);
        View shown = list.getChildAt(0);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_status).getVisibility());
        assertEquals("未公布", ((TextView) shown.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.RushBuyCountDownTimerView).getVisibility());
    }

    @Test
    public void theQuoteRowTakesAContractNewToThePreviousEvent() {
        host = track(Robolectric.buildActivity(FragmentActivity.class).setup());
        MarketDataFrag2 quotes = MarketDataFrag2.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, quotes).commitNow();
        String xag = "\"XAG\":{\"contract\":\"XAG\",\"quote\":3650,\"yQuote\":3640}";
        // The first map holds XAG only, and the second adds DINIW, a contract the fragment has not
        // seen before.
        EventBus.getDefault().post(new Gson().fromJson("{\"data\":{" + xag + "}}", QueryQuoteMap.class));
        EventBus.getDefault().post(new Gson().fromJson("{\"data\":{" + xag + ",\"DINIW\":{\"contract\":\"DINIW\","
                + "\"quote\":104.5,\"yQuote\":104}}}", QueryQuoteMap.class));
        // The second quote row must show DINIW's quote of 104.5 from the second map.
        assertEquals("104.5", ((TextView) quotes.getView().findViewById(R.id.tv2)).getText().toString());
        // The new contract's entry in the application-wide snapshot gets the change colour
        // "#ffffff".
        assertEquals("#ffffff", MainApplication.newResult.getData().get("DINIW").getChangePriceColor());
    }
}
