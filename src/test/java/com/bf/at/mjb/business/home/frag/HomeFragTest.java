/*
 * Tests the home tab's news feed inside the MJ main activity: the first page, pull to refresh and
 * paged load more, row styling with image grids, banner clicks opening ImageActivity, and the
 * empty and failed states. Helpers read the fragment's RecyclerView and BGARefreshLayout. Adapter
 * position 0 is the banner header, so feed row i sits at position i + 1 and rows() subtracts one.
 * Each test changes backend content or the server address, then waits for the view to catch up.
 */
package com.bf.at.mjb.business.home.frag;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.at.R;
import com.bf.at.mjb.MJTestBase;
import com.bf.at.mjb.activity.ImageActivity;
import com.bf.at.mjb.activity.MJMainActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Content;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragTest extends MJTestBase {
    private MJMainActivity activity;
    private HomeFrag home;

    private void startHome() {
        activity = track(Robolectric.buildActivity(MJMainActivity.class).setup()).get();
        // Takes the first fragment in the manager's list as home, which holds only while HomeFrag
        // is added first.
        home = (HomeFrag) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private RecyclerView list() {
        return home.getView().findViewById(R.id.mRecyclerView);
    }

    private BGARefreshLayout refresh() {
        return home.getView().findViewById(R.id.mfreshLayout);
    }

    /** Rows of the feed, the banner header not counted. */
    private int rows() {
        // An empty feed leaves only the header, giving 0.
        return list().getAdapter().getItemCount() - 1;
    }

    /** The bound row at feed position i (the header is adapter position 0). */
    private View row(int i) {
        // Runs 50 ms of frames first so the list lays out and binds the holder being looked up.
        frames(50);
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(i + 1);
        assertNotNull("row " + i + " not laid out", holder);
        return holder.itemView;
    }

    /** Waits for the load-more footer to go (it stays 300 ms after the answer). */
    private void loadMoreEnded() throws Exception {
        // Each poll advances the looper 100 ms, so the footer's 300 ms delay passes within a few
        // polls.
        waitFor(() -> {
            frames(100);
            return !refresh().isLoadingMore();
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsTheNewestPageFirst() throws Exception {
        startHome();
        // The first page holds 10 rows.
        waitFor(() -> rows() == 10);
        assertEquals(View.INVISIBLE, home.getView().findViewById(R.id.pb).getVisibility());
        View first = row(0);
        assertEquals("10:00", text(first, R.id.tv_time));
        assertEquals("日本央行行长：将继续维持宽松的金融环境。", text(first, R.id.tv_content));
    }

    @Test
    public void pullToRefreshReloadsFromTheTopAndLoadMoreAppendsOlderPagesUntilTheEnd() throws Exception {
        startHome();
        waitFor(() -> rows() == 10);
        // The second page adds 2 older rows, giving 12.
        refresh().beginLoadingMore();
        waitFor(() -> rows() == 12);
        loadMoreEnded();
        // The third page is empty and adds nothing.
        refresh().beginLoadingMore();
        loadMoreEnded();
        assertEquals(12, rows());
        // the empty page ended the feed: load-more is refused
        refresh().beginLoadingMore();
        assertFalse(refresh().isLoadingMore());

        // One newer item is added, making 13 in the backend. Refreshing resets the feed to a first
        // page of 10 headed by this item and lets load more fetch the remaining 3.
        Content.Knowledge news = new Content.Knowledge();
        news.displayTime = "2026-12-17 11:00:00";
        news.contentText = "美国11月零售销售月率公布值0.7%，高于预期。";
        news.score = 2;
        backend.content.knowledge.add(news);
        refresh().beginRefreshing();
        waitFor(() -> rows() == 10);
        assertEquals("美国11月零售销售月率公布值0.7%，高于预期。", text(row(0), R.id.tv_content));
        refresh().beginLoadingMore();
        waitFor(() -> rows() == 13);
    }

    @Test
    public void rowsColourByScoreAndShowTheirImageInANineGridThatOpensThePreview() throws Exception {
        startHome();
        waitFor(() -> rows() == 10);
        View first = row(0);
        // The first row shows its marker view and red text; the second hides the marker and uses
        // dark grey text.
        assertEquals(View.VISIBLE, first.findViewById(R.id.view).getVisibility());
        assertEquals(Color.parseColor("#ff4e56"), ((TextView) first.findViewById(R.id.tv_content)).getCurrentTextColor());
        assertEquals(View.GONE, first.findViewById(R.id.nineGrid).getVisibility());
        View second = row(1);
        assertEquals(View.GONE, second.findViewById(R.id.view).getVisibility());
        assertEquals(Color.parseColor("#333333"), ((TextView) second.findViewById(R.id.tv_content)).getCurrentTextColor());

        // Row 2 carries one image; clicking it sends the image list to ImagePreviewActivity under
        // IMAGE_INFO.
        NineGridView grid = row(2).findViewById(R.id.nineGrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ImageInfo> images = (List<ImageInfo>) preview.getSerializableExtra(ImagePreviewActivity.IMAGE_INFO);
        // The big image URL is the backend's base URL plus the image path.
        assertEquals(backend.url() + "img/knowledge/4.png", images.get(0).getBigImageUrl());
    }

    @Test
    public void bannerClickOpensTheImageOfThatPosition() throws Exception {
        startHome();
        waitFor(() -> rows() == 10);
        frames(50);
        // The header at layout position 0 holds the banner, whose first child is its ViewPager.
        Banner banner = list().getLayoutManager().findViewByPosition(0).findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        Set<Integer> positions = new HashSet<>();
        Intent second = null;
        // Clicks every attached page and collects their positions, so the set check below does not
        // depend on the order the pager attaches them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImageActivity.class.getName(), started.getComponent().getClassName());
            int position = started.getIntExtra("activity_image", -1);
            positions.add(position);
            if (position == 1) second = started;
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), positions);

        // Opens the image screen with the intent for position 1 and checks that it shows the k2
        // mipmap.
        ImageActivity image = track(Robolectric.buildActivity(ImageActivity.class, second).setup()).get();
        ImageView shown = image.findViewById(R.id.iv_image);
        assertEquals(R.mipmap.k2, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anEmptyFeedShowsNoRowsAndAFailedOneShowsTheEmptyStateAndAToast() throws Exception {
        // Cleared before the activity starts, so the very first load is empty.
        backend.content.knowledge.clear();
        startHome();
        waitFor(() -> home.getView().findViewById(R.id.pb).getVisibility() == View.INVISIBLE);
        assertEquals(0, rows());
        // An empty answer shows no rows but keeps the no-data view hidden; only the failed load
        // below shows it.
        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_nodata).getVisibility());
        refresh().beginLoadingMore();
        // An empty first page also ends the feed, so load more is refused.
        assertFalse(refresh().isLoadingMore());

        System.setProperty("bf.server", "http://127.0.0.1:1/");
        // No toast yet, so the one asserted below must come from the failed refresh.
        assertNull(ShadowToast.getTextOfLatestToast());
        refresh().beginRefreshing();
        waitFor(() -> home.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, home.getView().findViewById(R.id.pb).getVisibility());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The failure also ends the pull to refresh.
        assertTrue(refresh().getCurrentRefreshStatus() != BGARefreshLayout.RefreshStatus.REFRESHING);
    }
}
