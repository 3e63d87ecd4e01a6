/*
 * Hosts RealTimeStrategyFrag alone in a plain FragmentActivity and checks its strategy calls,
 * grouped by day with newest first and each group listing its calls as child views. It also checks
 * the reload on the RefreshRealTimeStrategy event, including empty and failed answers. Tests edit
 * backend.content.calls, post the event, and wait on the adapter count or the no-data view.
 */
package com.bf.at.mjb.business.home.frag;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.at.R;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.mjb.MJTestBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class RealTimeStrategyFragTest extends MJTestBase {
    private RealTimeStrategyFrag frag;

    private void start() {
        FragmentActivity host = track(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        frag = RealTimeStrategyFrag.newInstance();
        // commitNow attaches the fragment synchronously, so getView is non-null once start
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
    }

    private int groups() {
        // One adapter item per day group.
        return ((RecyclerView) frag.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    private View group(int i) {
        // 50 ms of frames lets the list lay out before the holder is looked up.
        frames(50);
        RecyclerView.ViewHolder holder = ((RecyclerView) frag.getView().findViewById(R.id.mRecyclerView))
                .findViewHolderForAdapterPosition(i);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void strategyListShowsTheCallsGroupedByDayNewestFirst() throws Exception {
        start();
        waitFor(() -> groups() == 2);
        View today = group(0);
        assertEquals("2026-12-17", text(today.findViewById(R.id.tv_DateTime)));
        ViewGroup calls = today.findViewById(R.id.ll_content);
        // per call: divider, name row, title, content, author and time
        assertEquals(5, calls.getChildCount());
        ViewGroup nameRow = (ViewGroup) calls.getChildAt(1);
        assertEquals("铜", text(nameRow.getChildAt(0)));
        // The name row holds the contract name at index 0 and an image at index 2.
        assertTrue(nameRow.getChildAt(2) instanceof ImageView);
        assertEquals("铜价承压下行", text(calls.getChildAt(2)));
        assertEquals("王分析师  09:05", text(calls.getChildAt(4)));
        // The group's divider view is hidden for the first group and visible for the later one.
        assertEquals(View.GONE, today.findViewById(R.id.view).getVisibility());

        View before = group(1);
        assertEquals("2026-12-16", text(before.findViewById(R.id.tv_DateTime)));
        assertEquals(10, ((ViewGroup) before.findViewById(R.id.ll_content)).getChildCount());
        assertEquals(View.VISIBLE, before.findViewById(R.id.view).getVisibility());
    }

    @Test
    public void theRefreshEventReloadsAndAnEmptyOrFailedAnswerShowsTheEmptyState() throws Exception {
        start();
        waitFor(() -> groups() == 2);
        // A call on a later day than all others becomes a new first group, raising the count from
        // 2 to 3.
        Content.Call call = new Content.Call();
        call.dateTime = "2026-12-18 08:45";
        call.contractName = "白银";
        call.perspective = 0;
        call.title = "白银突破3680，顺势做多";
        call.content = "回踩3670附近做多，止损3655，目标3710。";
        call.userName = "李分析师";
        backend.content.calls.add(call);
        EventBus.getDefault().post(new VVEvents.RefreshRealTimeStrategy());
        // The progress bar shows right after posting, before the answer arrives.
        assertEquals(View.VISIBLE, frag.getView().findViewById(R.id.pb).getVisibility());
        waitFor(() -> groups() == 3);
        assertEquals("2026-12-18", text(group(0).findViewById(R.id.tv_DateTime)));

        // With no calls the answer is empty: no groups and the no-data view shown.
        backend.content.calls.clear();
        EventBus.getDefault().post(new VVEvents.RefreshRealTimeStrategy());
        waitFor(() -> frag.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, groups());

        // One call again gives a single group and hides the no-data view.
        backend.content.calls.add(call);
        EventBus.getDefault().post(new VVEvents.RefreshRealTimeStrategy());
        waitFor(() -> groups() == 1);
        assertEquals(View.GONE, frag.getView().findViewById(R.id.ll_nodata).getVisibility());

        // A failed request also shows the no-data view, hides the progress bar and leaves the list
        // empty.
        System.setProperty("bf.server", "http://127.0.0.1:1/");
        EventBus.getDefault().post(new VVEvents.RefreshRealTimeStrategy());
        waitFor(() -> frag.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, frag.getView().findViewById(R.id.pb).getVisibility());
        assertEquals(0, groups());
    }
}
