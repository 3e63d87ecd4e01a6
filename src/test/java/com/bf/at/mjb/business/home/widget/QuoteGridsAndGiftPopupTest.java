/*
 * Checks how two quote grid adapters draw three product cells and how the gift popup scales in.
 * grid() fills the previous and newest quote snapshots in MainApplication before the adapter is
 * attached, and the cells are expected to read their prices from those snapshots by contract.
 * After the first layout, frames(600) runs the flash colour animations to their end. Each animator
 * is then rewound to its start so that its starting colour can be read.
 */
package com.bf.at.mjb.business.home.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.TextView;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.bean.QueryQuoteMap;
import com.bf.at.mjb.MJTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class QuoteGridsAndGiftPopupTest extends MJTestBase {
    /**
     * Expected text colours for a rise, a fall and no change; the flash backgrounds are the rise
     * and fall colours at alpha 0x66.
     */
    private static final int RED = Color.parseColor("#ff4e56");
    private static final int GREEN = Color.parseColor("#2eba80");
    private static final int GRAY = Color.parseColor("#999999");

    private static Info info(String contract, String name, double quote) {
        Info info = new Info();
        info.setContract(contract);
        info.setProductName(name);
        info.setQuote(quote);
        // Every product gets a reference quote of 100, so a quote of 105 is shown as +5 and +5%,
        // and 95 as -5 and -5%.
        info.setyQuote(100);
        return info;
    }

    private static QueryQuoteMap snapshot(double up, double down, double flat) {
        Map<String, Info> data = new HashMap<>();
        for (Info i : Arrays.asList(info("XAG", "白银", up), info("OIL", "原油", down), info("CU", "铜", flat))) {
            data.put(i.getContract(), i);
        }
        QueryQuoteMap map = new QueryQuoteMap();
        map.setData(data);
        return map;
    }

    /** The grid's cells for: a rise against yesterday and the last tick, a fall, and no change. */
    private GridView grid(android.widget.BaseAdapter adapter) {
        // Silver goes from 101 to 105, up on the last tick and on the reference. Oil goes from 96
        // to 95, down on both. Copper stays at 100. This gives the rise, fall and flat cells in
        // that order.
        MainApplication.preResult = snapshot(101, 96, 100);
        MainApplication.newResult = snapshot(105, 95, 100);
        FragmentActivity activity = track(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        GridView grid = new GridView(activity);
        // Three columns keep the three cells in one row.
        grid.setNumColumns(3);
        activity.setContentView(grid);
        grid.setAdapter(adapter);
        frames(50);
        assertEquals(3, grid.getChildCount());
        return grid;
    }

    private static List<Info> products() {
        // The zero quotes are not what the cells show; the expected prices come from the snapshots
        // set in grid().
        return new ArrayList<>(Arrays.asList(info("XAG", "白银", 0), info("OIL", "原油", 0), info("CU", "铜", 0)));
    }

    private static int background(View cell, int id) {
        // Throws ClassCastException if the view's background is not a ColorDrawable.
        return ((ColorDrawable) cell.findViewById(id).getBackground()).getColor();
    }

    private static TextView tv(View cell, int id) {
        return cell.findViewById(id);
    }

    @Test
    public void indexQuoteCellsShowChangeAgainstYesterdayAndFlashTheLastMove() {
        GridView grid = grid(new MarketGridView(RuntimeEnvironment.getApplication(), products()));
        View up = grid.getChildAt(0), down = grid.getChildAt(1), flat = grid.getChildAt(2);
        assertEquals("白银", tv(up, R.id.tv_product_name).getText().toString());
        assertEquals("105.0", tv(up, R.id.tv_xianjia).getText().toString());
        assertEquals("+5 +5%", tv(up, R.id.tv_zhangdieandper).getText().toString());
        assertEquals(RED, tv(up, R.id.tv_xianjia).getCurrentTextColor());
        assertEquals("-5 -5%", tv(down, R.id.tv_zhangdieandper).getText().toString());
        assertEquals(GREEN, tv(down, R.id.tv_zhangdieandper).getCurrentTextColor());
        assertEquals("0  0%", tv(flat, R.id.tv_zhangdieandper).getText().toString());
        assertEquals(GRAY, tv(flat, R.id.tv_xianjia).getCurrentTextColor());

        // After 600 ms the flash on a changed cell has ended and its background is white again,
        // while the flat cell got no colour animation at all.
        frames(600);
        assertNull(((MarketGridView.ViewHolder) flat.getTag()).colorAnim);
        assertEquals(Color.WHITE, background(up, R.id.ll_click));
        ((MarketGridView.ViewHolder) up.getTag()).colorAnim.setCurrentFraction(0);
        // Rewinding the animator to fraction 0 shows its start colour, the cell's rise or fall
        // colour at alpha 0x66.
        assertEquals(0x66ff4e56, background(up, R.id.ll_click));
        ((MarketGridView.ViewHolder) down.getTag()).colorAnim.setCurrentFraction(0);
        assertEquals(0x662eba80, background(down, R.id.ll_click));
    }

    @Test
    public void liveQuoteCellsShowTheFirstCharacterAndFadeToTheLiveBackground() {
        GridView grid = grid(new LiveMarketGridView(RuntimeEnvironment.getApplication(), products()));
        View up = grid.getChildAt(0), down = grid.getChildAt(1), flat = grid.getChildAt(2);
        // The live cell shows only the first character of the name and the change without a
        // percentage.
        assertEquals("白", tv(up, R.id.tv_product_name).getText().toString());
        assertEquals("+5", tv(up, R.id.tv_zhangdieandper).getText().toString());
        assertEquals(RED, tv(up, R.id.tv_xianjia).getCurrentTextColor());
        assertEquals("-5", tv(down, R.id.tv_zhangdieandper).getText().toString());
        assertEquals(GREEN, tv(down, R.id.tv_xianjia).getCurrentTextColor());
        assertEquals("0", tv(flat, R.id.tv_zhangdieandper).getText().toString());
        assertNull(((LiveMarketGridView.ViewHolder) flat.getTag()).colorAnim);
        // The fall cell's price block fades back to #212632 rather than to white.
        frames(600);
        assertEquals(Color.parseColor("#212632"), background(down, R.id.ll_xianjia));
        ((LiveMarketGridView.ViewHolder) down.getTag()).colorAnim.setCurrentFraction(0);
        assertEquals(0x662eba80, background(down, R.id.ll_xianjia));
    }

    @Test
    public void newGiftPopupShowsTheGiftScalingInForOneSecond() {
        FragmentActivity activity = track(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        NewGiftPopup popup = new NewGiftPopup(activity);
        popup.showPopupWindow();
        assertTrue(popup.isShowing());
        // The scale animation lasts 1000 ms and keeps its end state through fillAfter, and its
        // interpolator reaches 1 at the end, so it finishes at full size.
        Animation show = popup.findViewById(R.id.popup_anima).getAnimation();
        assertTrue(show instanceof ScaleAnimation);
        assertEquals(1000, show.getDuration());
        assertTrue(show.getFillAfter());
        assertEquals(1f, show.getInterpolator().getInterpolation(1f), 0.01f);
        // Tapping the gift image leaves the popup open; the test dismisses it before the activity
        // is torn down.
        popup.ivGetNewGift.performClick();
        assertTrue(popup.isShowing());
        popup.dismiss();
    }
}
