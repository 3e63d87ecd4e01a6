/*
 * Tests the vertical-screen K-line view, which takes its symbol and period type from
 * RefreshVSKLine events and is checked through its chart views. Type 0 shows the minute line
 * chart. Types 1 to 6 show candles in the combined chart, along with the EMA, BOLL, MACD, KDJ and
 * RSI charts. The view, the time now and the helpers create, waitFor, bars, quote and tick are
 * inherited from KLineViewTestBase. The second test checks that a tick inside the current period
 * updates the newest bar, while a tick past it appends one.
 */
package com.bf.at.uicomponents;

import android.view.View;
import android.view.ViewGroup;

import com.bf.at.KLineViewTestBase;
import com.bf.at.R;
import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.business.stockchart.MyCombinedChart;
import com.bf.at.business.stockchart.MyLineChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CombinedData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VerticalScreenKLineManagerTest extends KLineViewTestBase {

    public VerticalScreenKLineManagerTest() {
        super("VerticalScreenKLine", "CU", 100, R.id.combinedchart);
    }

    /** What the RN method refreshVSKLine does. */
    @Override
    protected void refresh(String symbol, int type) {
        // postSticky keeps this event in EventBus, so a subscriber that registers later still
        // receives it. The first test posts before create and relies on that.
        VVEvents.RefreshVSKLine event = new VVEvents.RefreshVSKLine();
        event.mSymbol = symbol;
        event.type = type;
        EventBus.getDefault().postSticky(event);
    }

    @Test
    public void drawsTheMinuteLineThenEachPeriodOfThePostedSymbol() throws Exception {
        refresh("CU", 0);
        create("VerticalScreenKLine");
        MyLineChart line = view.findViewById(R.id.line_chart);
        // The data is not there at once, so the checks wait until the line chart has line data.
        waitFor(() -> line.getLineData() != null);
        assertEquals(View.VISIBLE, line.getVisibility());
        // The axis has 1200 slots, but only 120 of them carry points.
        assertEquals(1200, line.getLineData().getXValCount());
        assertEquals(120, line.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals(0f, line.getAxisRight().getBaseValue(), 0f);

        // These are the expected endings of the label of bar 200, the newest bar, for types 1 to
        // 6. For example, type 3 reads currentEnds[2], which gives 10:15.
        String[] currentEnds = {"10:01", "10:05", "10:15", "10:30", "11:00", "12:00"};
        for (int type = 1; type <= 6; type++) {
            MyCombinedChart chart = bars(type);
            assertTrue(chart.getData().getXVals().get(200).endsWith(currentEnds[type - 1]));
            // The newest candle closes at the symbol's current quote, within 0.001.
            assertEquals((float) quote("CU").quote,
                    chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(200).getClose(), 0.001f);
            // Each indicator chart holds 201 x values, one for each bar index from 0 to 200, so it
            // stays aligned with the candles.
            for (int id : new int[]{R.id.combinedchart_ema, R.id.combinedchart_boll, R.id.macdCombinedChart, R.id.kdjCombinedChart, R.id.rsiCombinedChart}) {
                assertEquals(201, ((Chart<?>) view.findViewById(id)).getData().getXValCount());
            }
        }
        // Once a period is chosen, the bar container shows and the minute chart becomes INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, view.findViewById(R.id.combined_ll).getVisibility());
        assertEquals(View.INVISIBLE, line.getVisibility());

        // The tab rows pick the overlay and the sub-chart.
        ((ViewGroup) view.findViewById(R.id.commontablayout_MEB)).getChildAt(2).performClick();
        ((ViewGroup) view.findViewById(R.id.commontablayout_MKR)).getChildAt(1).performClick();
        // Child 2 of the MEB row brings up the BOLL legend in place of MA. Child 1 of the MKR row
        // brings up KDJ in place of MACD.
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_boll).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.ll_ma).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_kdj).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.ll_macd).getVisibility());
    }

    @Test
    public void liveTicksReplaceOrAppendTheLastBarAndMoveTheMinuteLine() throws Exception {
        create("VerticalScreenKLine");
        MyCombinedChart chart = bars(1);
        // A tick 10 seconds after now falls inside the current one-minute bar. So the close of bar
        // 200 changes, the count stays at 201, and the fourth line data set still has one entry
        // per bar.
        Info info = tick("CU", quote("CU").quote + 100, now + 10_000);
        waitFor(() -> chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(200).getClose() == (float) info.getQuote());
        CombinedData data = chart.getData();
        assertEquals(201, data.getXValCount());
        assertEquals(201, data.getLineData().getDataSetByIndex(3).getEntryCount());

        // A tick a full minute later opens a new bar, which makes 202.
        tick("CU", quote("CU").quote + 100, now + MINUTE);
        waitFor(() -> chart.getData().getXValCount() == 202);
        // data was read before this tick, so finding label 201 in it shows that the same
        // CombinedData is extended in place.
        assertTrue(data.getXVals().get(201).endsWith("10:02"));
        // The MACD chart grows along with the candles.
        assertEquals(202, ((Chart<?>) view.findViewById(R.id.macdCombinedChart)).getData().getXValCount());

        // Minute mode: 10:01 is the last slot loaded (121 points); a tick at 10:02 adds slot 121.
        refresh("CU", 0);
        MyLineChart line = view.findViewById(R.id.line_chart);
        waitFor(() -> line.getLineData() != null);
        assertEquals(121, line.getLineData().getDataSetByIndex(0).getEntryCount());
        Info last = tick("CU", quote("CU").quote + 100, now + MINUTE);
        // There is no wait before this check, because the new point is expected to exist by the
        // time tick returns.
        assertEquals(122, line.getLineData().getDataSetByIndex(0).getEntryCount());
        // The added point carries the tick's quote.
        assertEquals((float) last.getQuote(), line.getLineData().getDataSetByIndex(0).getEntryForXIndex(121).getVal(), 0.001f);
    }
}
