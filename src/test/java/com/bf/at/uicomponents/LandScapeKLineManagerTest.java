/*
 * Tests the landscape K-line view on the OIL symbol. A sticky RefreshKLine event switches between
 * the minute line and the candle chart with its moving-average lines. Ticks from the base class's
 * tick helper update the last bar and the minute line, and a selection or a drag updates the MA
 * labels. refresh is overridden here to post the same event that the RN refreshKLine method posts.
 * Tests build the view with create either before or after posting it.
 */
package com.bf.at.uicomponents;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bf.at.KLineViewTestBase;
import com.bf.at.R;
import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.business.stockchart.MyCombinedChart;
import com.bf.at.business.stockchart.MyLineChartRenderer;
import com.bf.at.business.stockchart.OrderLineChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LandScapeKLineManagerTest extends KLineViewTestBase {
    /**
     * No grouping and at most two decimals, with trailing zeros dropped, so 12.5 formats as "12.5"
     * and 3.456 as "3.46". The label assertions compare against this format.
     */
    private final DecimalFormat indicator = new DecimalFormat("#####.##");

    public LandScapeKLineManagerTest() {
        super("LandScapeKLine", "OIL", 10, R.id.combinedchart_ma);
    }

    /** What the RN method refreshKLine does. */
    @Override
    protected void refresh(String symbol, int type) {
        VVEvents.RefreshKLine event = new VVEvents.RefreshKLine();
        event.mSymbol = symbol;
        event.type = type;
        // Posted sticky, so EventBus keeps the event and a subscriber registered after this call
        // can still receive it. The first test relies on this by refreshing before create.
        EventBus.getDefault().postSticky(event);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now. The event is recycled after dispatch because
        // obtain takes it from a pool.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void drawsTheMinuteLineThenMaCandlesWhoseLabelsFollowSelectionAndDrag() throws Exception {
        refresh("OIL", 0);
        create("LandScapeKLine");
        OrderLineChart line = view.findViewById(R.id.line_chart);
        waitFor(() -> line.getLineData() != null);
        assertEquals(View.VISIBLE, line.getVisibility());
        // The minute line has 120 points, and its renderer was handed the same symbol.
        assertEquals(120, line.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals("OIL", ReflectionHelpers.getField((MyLineChartRenderer) line.getRenderer(), "mSymbol"));

        MyCombinedChart chart = bars(6);
        assertTrue(chart.getData().getXVals().get(200).endsWith("12:00"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_ma).getVisibility());
        // Once candles are shown the MA row appears and the minute line is hidden with INVISIBLE,
        // not GONE.
        assertEquals(View.INVISIBLE, line.getVisibility());

        // Highlighting candle 195 with listener calls on makes the view write that candle's MA10,
        // from line data set 1, into its label.
        chart.highlightValue(new Highlight(195, 0), true);
        float ma10 = chart.getLineData().getDataSetByIndex(1).getEntryForXIndex(195).getVal();
        assertEquals("MA10:" + indicator.format(ma10), text(R.id.combined_ma10));

        // A drag shows the MAs of the rightmost candle left in view.
        float y = chart.getHeight() / 2f;
        touch(chart, MotionEvent.ACTION_DOWN, 100, y);
        touch(chart, MotionEvent.ACTION_MOVE, 150, y);
        touch(chart, MotionEvent.ACTION_MOVE, 250, y);
        touch(chart, MotionEvent.ACTION_UP, 250, y);
        // Dragging right by 150 pixels pans toward older candles, so the rightmost visible index
        // falls below the 195 just highlighted. The MA60 label, from set 3, then follows that
        // rightmost candle.
        int right = chart.getHighestVisibleXIndex();
        assertTrue(right < 195);
        float ma60 = chart.getLineData().getDataSetByIndex(3).getEntryForXIndex(right).getVal();
        assertEquals("MA60:" + indicator.format(ma60), text(R.id.combined_ma60));
    }

    @Test
    public void liveTicksReplaceOrAppendTheLastBarAndMoveTheMinuteLine() throws Exception {
        create("LandScapeKLine");
        MyCombinedChart chart = bars(1);
        // A tick ten seconds on stays in the current minute, so it replaces bar 200's close
        // instead of adding a bar, leaving 201 x values.
        Info info = tick("OIL", quote("OIL").quote + 10, now + 10_000);
        waitFor(() -> chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(200).getClose() == (float) info.getQuote());
        CombinedData data = chart.getData();
        assertEquals(201, data.getXValCount());
        // A replaced bar leaves one point per MA line, MA60 included.
        for (int set = 0; set < 4; set++) {
            assertEquals(201, data.getLineData().getDataSetByIndex(set).getEntryCount());
        }

        // A tick a full minute on opens bar 201 and extends every MA line, MA60 at set 3 included,
        // to 202 points.
        tick("OIL", quote("OIL").quote + 10, now + MINUTE);
        waitFor(() -> chart.getData().getXValCount() == 202);
        assertTrue(data.getXVals().get(201).endsWith("10:02"));
        assertEquals(202, data.getLineData().getDataSetByIndex(3).getEntryCount());

        refresh("OIL", 0);
        OrderLineChart line = view.findViewById(R.id.line_chart);
        waitFor(() -> line.getLineData() != null);
        Info last = tick("OIL", quote("OIL").quote + 10, now + MINUTE);
        // After switching back to the minute line, its last point, index 121, holds the latest
        // tick's quote.
        assertEquals(122, line.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals((float) last.getQuote(), line.getLineData().getDataSetByIndex(0).getEntryForXIndex(121).getVal(), 0.001f);
    }
}
