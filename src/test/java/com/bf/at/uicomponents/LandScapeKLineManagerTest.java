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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.DecimalFormat;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LandScapeKLineManagerTest extends KLineViewTestBase {
    private static final long MINUTE = 60_000L;
    private final DecimalFormat indicator = new DecimalFormat("#####.##");

    /** What the RN method refreshKLine does. */
    private static void refresh(String symbol, int type) {
        VVEvents.RefreshKLine event = new VVEvents.RefreshKLine();
        event.mSymbol = symbol;
        event.type = type;
        EventBus.getDefault().postSticky(event);
    }

    private MyCombinedChart bars(int type) throws Exception {
        refresh("OIL", type);
        MyCombinedChart chart = view.findViewById(R.id.combinedchart_ma);
        waitFor(() -> chart.getData() != null && chart.getData().getXValCount() == 201);
        return chart;
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action, float x, float y) {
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
        assertEquals(120, line.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals("OIL", ReflectionHelpers.getField((MyLineChartRenderer) line.getRenderer(), "mSymbol"));

        MyCombinedChart chart = bars(6);
        assertTrue(chart.getData().getXVals().get(200).endsWith("12:00"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_ma).getVisibility());
        assertEquals(View.INVISIBLE, line.getVisibility());

        chart.highlightValue(new Highlight(195, 0), true);
        float ma10 = chart.getLineData().getDataSetByIndex(1).getEntryForXIndex(195).getVal();
        assertEquals("MA10:" + indicator.format(ma10), text(R.id.combined_ma10));

        // A drag shows the MAs of the rightmost candle left in view.
        float y = chart.getHeight() / 2f;
        touch(chart, MotionEvent.ACTION_DOWN, 100, y);
        touch(chart, MotionEvent.ACTION_MOVE, 150, y);
        touch(chart, MotionEvent.ACTION_MOVE, 250, y);
        touch(chart, MotionEvent.ACTION_UP, 250, y);
        int right = chart.getHighestVisibleXIndex();
        assertTrue(right < 195);
        float ma60 = chart.getLineData().getDataSetByIndex(3).getEntryForXIndex(right).getVal();
        assertEquals("MA60:" + indicator.format(ma60), text(R.id.combined_ma60));
    }

    @Test
    public void liveTicksReplaceOrAppendTheLastBarAndMoveTheMinuteLine() throws Exception {
        create("LandScapeKLine");
        MyCombinedChart chart = bars(1);
        Info info = tick("OIL", quote("OIL").quote + 10, now + 10_000);
        waitFor(() -> chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(200).getClose() == (float) info.getQuote());
        CombinedData data = chart.getData();
        assertEquals(201, data.getXValCount());
        // A replaced bar leaves one point per MA line, MA60 included.
        for (int set = 0; set < 4; set++) {
            assertEquals(201, data.getLineData().getDataSetByIndex(set).getEntryCount());
        }

        tick("OIL", quote("OIL").quote + 10, now + MINUTE);
        waitFor(() -> chart.getData().getXValCount() == 202);
        assertTrue(data.getXVals().get(201).endsWith("10:02"));
        assertEquals(202, data.getLineData().getDataSetByIndex(3).getEntryCount());

        refresh("OIL", 0);
        OrderLineChart line = view.findViewById(R.id.line_chart);
        waitFor(() -> line.getLineData() != null);
        Info last = tick("OIL", quote("OIL").quote + 10, now + MINUTE);
        assertEquals(122, line.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals((float) last.getQuote(), line.getLineData().getDataSetByIndex(0).getEntryForXIndex(121).getVal(), 0.001f);
    }

    @Test
    public void aQuoteChangeWhileNoBarsAreShownLeavesTheBarsAlone() throws Exception {
        create("LandScapeKLine");
        MyCombinedChart chart = bars(1);
        Info info = tick("OIL", quote("OIL").quote + 10, now + 10_000);
        waitFor(() -> chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(200).getClose() == (float) info.getQuote());
        ShadowLog.clear();
        backend.route("/quote/query/kline", request -> Backend.envelope(500, "busy", null));
        // The last bar asked for by a quote change comes back after a switch to a period whose bars
        // do not load.
        EventBus.getDefault().post(new VVEvents.RefreshQuote());
        refresh("OIL", 2);
        awaitAnswers();
        assertNull(chart.getData());

        // A new view whose first bars do not load.
        manager.onDropViewInstance(view);
        create("LandScapeKLine");
        EventBus.getDefault().post(new VVEvents.RefreshQuote());
        awaitAnswers();
        assertFalse(ShadowLog.getLogsForTag("NetReqObserver").stream().anyMatch(l -> l.msg.contains("NullPointerException")));
    }

    @Test
    public void aQuoteInTheFirstMinuteOfTheSessionStartsTheMinuteLine() throws Exception {
        // The next session has just opened: no minute is complete yet.
        now += 22 * 60 * MINUTE;
        tick("OIL", quote("OIL").quote, now);
        refresh("OIL", 0);
        create("LandScapeKLine");
        OrderLineChart line = view.findViewById(R.id.line_chart);
        waitFor(() -> line.getLineData() != null);
        assertEquals(0, line.getLineData().getDataSetByIndex(0).getEntryCount());
        Info info = tick("OIL", quote("OIL").quote + 10, now + 40_000);
        assertEquals(1, line.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals((float) info.getQuote(), line.getLineData().getDataSetByIndex(0).getEntryForXIndex(0).getVal(), 0.001f);
    }

    @Test
    public void aDroppedViewGetsNoAnswersStillOnTheirWay() throws Exception {
        refresh("OIL", 6);
        create("LandScapeKLine");
        manager.onDropViewInstance(view);
        awaitAnswers();
        assertNull(((MyCombinedChart) view.findViewById(R.id.combinedchart_ma)).getData());
    }
}
