/*
 * Drives the landscape quote activity under Robolectric. Each test opens it with intent extras
 * built from the quote snapshot and waits for the minute chart to load and lay out. Tests then
 * switch period tabs, tap or drag charts, or push live ticks through the base class, and read the
 * result back from views, chart data, private fields reached by reflection, and pixels. The base
 * class's `now`, `quote`, `tick`, `backend` and wait helpers are shared state. Tests that move
 * `now` must do so before calling open, so the loaded data matches the shifted clock.
 */
package com.bf.at.business.quote.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bf.at.MainApplication;
import com.bf.at.QuoteTestBase;
import com.bf.at.R;
import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.business.stockchart.MyCombinedChart;
import com.bf.at.business.stockchart.MyCombinedMarkerView;
import com.bf.at.business.stockchart.MyLineChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.LineChartRenderer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.DecimalFormat;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The "land" qualifier makes Robolectric resolve landscape resources, so the activity inflates its
 * landscape layout.
 */
@Config(qualifiers = "land")
public class QuoteMarketLandSpaceAtyTest extends QuoteTestBase {
    /**
     * One minute in milliseconds. Ticks are stamped at `now` plus multiples or fractions of it to
     * land inside or past a given minute or bar.
     */
    private static final long MINUTE = 60_000L;
    /**
     * Formats expected indicator values with at most two fraction digits and no trailing zeros.
     * Header labels such as "MA60:" are compared against this text.
     */
    private final DecimalFormat indicator = new DecimalFormat("#####.##");

    /** Opens the screen as the RN method showAllScreenKline does, from the quote snapshot. */
    private ActivityController<QuoteMarketLandSpaceAty> open(String symbol) throws Exception {
        // The symbol must already be in the snapshot. For an unknown symbol `info` is null and the
        // next line throws, so unknown symbols go through the four-argument overload instead.
        Info info = MainApplication.newResult.getData().get(symbol);
        return open(symbol, String.valueOf(info.getQuote()), String.valueOf(info.getyQuote()), info.getProductName());
    }

    private ActivityController<QuoteMarketLandSpaceAty> open(String symbol, String quote, String preClose, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuoteMarketLandSpaceAty.class);
        intent.putExtra("symbol", symbol);
        intent.putExtra("quote", quote);
        // "open" and "preClose" both get the previous close, and "high" and "low" below both get
        // the quote, so the header starts from those two numbers alone.
        intent.putExtra("open", preClose);
        intent.putExtra("preClose", preClose);
        intent.putExtra("high", quote);
        intent.putExtra("low", quote);
        // This session runs from 08:00 past midnight to 04:00, which is 20 hours and therefore
        // 1200 one-minute slots on the minute chart.
        intent.putExtra("openDate", "08:00");
        intent.putExtra("closeDate", "04:00");
        intent.putExtra("newDate", "");
        intent.putExtra("contractName", name);
        // setup() runs create, start, resume and visible, so the activity is live and its first
        // requests are already sent.
        ActivityController<QuoteMarketLandSpaceAty> c = Robolectric.buildActivity(QuoteMarketLandSpaceAty.class, intent).setup();
        View loading = c.get().findViewById(R.id.tv_loading);
        // Waits for two things: the loading text to leave, and the minute chart to get a width.
        // Pixel conversions and drawing on a chart that is not yet laid out would give a zero-size
        // bitmap and meaningless coordinates.
        waitFor(() -> loading.getVisibility() != View.VISIBLE && c.get().findViewById(R.id.line_chart).getWidth() > 0);
        return c;
    }

    /** Picks a period tab and waits for its bars plus the current bar appended after them. */
    private MyCombinedChart period(QuoteMarketLandSpaceAty aty, int radio) throws Exception {
        // Clicking the radio triggers the bar request for that period. The wait below is what
        // makes the reply visible to the caller.
        aty.findViewById(radio).performClick();
        MyCombinedChart chart = aty.findViewById(R.id.combinedchart);
        // 201 x values means the 200 returned bars plus the current bar. Waiting on the count, not
        // just on non-null data, ensures the current bar is already appended.
        waitFor(() -> chart.getData() != null && chart.getData().getXValCount() == 201);
        return chart;
    }

    private static Bitmap draw(View chart) {
        // Drawing into an offscreen bitmap runs the chart renderers. Marker texts and the
        // renderer's MinutePointX are only filled in during a draw, so tests call this before
        // reading them.
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Highlight highlighted(Chart chart) {
        // Reads the chart library's private highlight array. It is null when nothing is
        // highlighted, and only the first highlight is returned.
        Highlight[] h = ReflectionHelpers.getField(chart, "mIndicesToHighlight");
        return h == null ? null : h[0];
    }

    private static float[] pixel(BarLineChartBase chart, int x, float value) {
        float[] p = {x, value};
        // Converts an (x index, value) pair to screen pixels in place, using the left axis
        // transform. Touches can then hit the exact spot of a data point.
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(p);
        return p;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same instant. The event is recycled after dispatch so
        // it returns to the platform pool.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static String text(android.app.Activity aty, int id) {
        // Searches from the window's decor view so that any view in the activity can be found by
        // id.
        return text(aty.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void opensFullScreenOnTheMinuteChartOfTheSymbol() throws Exception {
        ActivityController<QuoteMarketLandSpaceAty> c = open("XAG");
        QuoteMarketLandSpaceAty aty = c.get();
        Info info = MainApplication.newResult.getData().get("XAG");
        // FLAG_FULLSCREEN must be set in the window attributes.
        assertTrue((aty.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("白银", text(aty, R.id.tv_ProductName));
        // The current price is the snapshot quote cast to float and printed with String.valueOf,
        // so its text follows float formatting.
        assertEquals(String.valueOf((float) info.getQuote()), text(aty, R.id.tv_CurrentPrice));
        assertEquals("昨收：3650.0", text(aty, R.id.tv_preClose));

        // One slot a minute over the 08:00-04:00 session; points from 08:01 up to now (10:00).
        MyLineChart chart = aty.findViewById(R.id.line_chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // 1200 x slots equals 20 hours times 60 minutes, the full session, even though only part
        // of it has points.
        assertEquals(1200, chart.getLineData().getXValCount());
        List<Entry> points = ((LineDataSet) chart.getLineData().getDataSetByIndex(0)).getYVals();
        // 120 points cover 08:01 through 10:00, with the 10:00 point at x index 119.
        assertEquals(120, points.size());
        assertEquals(119, points.get(119).getXIndex());
        assertEquals((float) quote("XAG").quote, points.get(119).getVal(), 0.001f);
        assertEquals(ContextCompat.getColor(aty, R.color.minute_landspace_blue), chart.getLineData().getDataSetByIndex(0).getColor());

        // Price axis centred on the previous close, percent axis on 0 with its dashed line.
        float min = chart.getAxisLeft().getAxisMinValue(), max = chart.getAxisLeft().getAxisMaxValue();
        // The distances from 3650 to the axis minimum and to the maximum must match within 0.01.
        assertEquals(3650f - min, max - 3650f, 0.01f);
        for (Entry e : points) {
            // Every point lies strictly inside the axis range, so the range is wider than the
            // price swing.
            assertTrue(e.getVal() > min && e.getVal() < max);
        }
        assertEquals(0f, chart.getAxisRight().getBaseValue(), 0f);
        // Axis minimum equals minus the maximum, so the percent axis is symmetric around zero.
        assertEquals(-chart.getAxisRight().getAxisMaxValue(), chart.getAxisRight().getAxisMinValue(), 1e-6f);
        // Five labels with zero at index 2 put the zero line in the middle of the axis.
        assertEquals(5, chart.getAxisRight().mEntryCount);
        assertEquals(0f, chart.getAxisRight().mEntries[2], 1e-6f);
        assertEquals(1, chart.getAxisRight().getLimitLines().size());

        // Time labels at the open and each quarter of the 20-hour session.
        assertEquals(5, chart.getXAxis().getXLabels().size());
        assertEquals("08:00", chart.getXAxis().getXLabels().get(0));
        assertEquals("13:00", chart.getXAxis().getXLabels().get(299));
        assertEquals("04:00", chart.getXAxis().getXLabels().get(1199));
        draw(chart);
        // During drawing the renderer records the x pixel of the latest point. It must match the
        // transformed position of point 119 within half a pixel.
        assertEquals(pixel(chart, 119, points.get(119).getVal())[0], ((LineChartRenderer) chart.getRenderer()).MinutePointX, 0.5f);
        // Driving the controller through pause, stop and destroy runs the activity's teardown
        // before the next test.
        c.pause().stop().destroy();
    }

    @Test
    public void aTappedMinuteShowsItsPriceChangeAndTime() throws Exception {
        ActivityController<QuoteMarketLandSpaceAty> c = open("XAG");
        MyLineChart chart = c.get().findViewById(R.id.line_chart);
        // Index 60 is 59 slots before index 119 (10:00), so this minute is 09:01, the time the top
        // marker must show.
        Entry minute = chart.getLineData().getDataSetByIndex(0).getEntryForXIndex(60);
        float[] p = pixel(chart, 60, minute.getVal());
        // A down and up at the point's own pixel count as a tap, which highlights the nearest x
        // index.
        touch(chart, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(chart, MotionEvent.ACTION_UP, p[0], p[1]);
        assertEquals(60, highlighted(chart).getXIndex());

        draw(chart);
        // The three marker views are private fields of the chart and are only filled in by the
        // draw above.
        View left = ReflectionHelpers.getField(chart, "myMarkerViewLeft");
        View right = ReflectionHelpers.getField(chart, "myMarkerViewRight");
        View top = ReflectionHelpers.getField(chart, "myMarkerViewTop");
        assertEquals(new DecimalFormat("###0.0#").format(minute.getVal()), text(left, R.id.marker_tv));
        // The right marker shows the change against the previous close of 3650, as a percentage
        // with two decimals.
        assertEquals(new DecimalFormat("#0.00%").format((minute.getVal() - 3650f) / 3650f), text(right, R.id.marker_tv));
        assertEquals("09:01", text(top, R.id.marker_tv));
        c.pause().stop().destroy();
    }

    @Test
    public void eachPeriodTabLoadsItsBarsZoomedOnTheLatest() throws Exception {
        QuoteMarketLandSpaceAty aty = open("XAG").get();
        // The six tabs are tried in order on one activity. Each tab replaces the previous tab's
        // bars.
        int[] radios = {R.id.rb_OneMinute, R.id.rb_FiveMinutes, R.id.rb_FifteenMinutes, R.id.rb_ThirtyMinutes, R.id.rb_AnHour, R.id.rb_FourHours};
        // The bar holding now (10:00:30) ends at these times; the bar before it ends at 10:00 or, for four hours, 08:00.
        String[] currentEnds = {"10:01", "10:05", "10:15", "10:30", "11:00", "12:00"};
        for (int i = 0; i < radios.length; i++) {
            MyCombinedChart chart = period(aty, radios[i]);
            List<String> x = chart.getData().getXVals();
            // Index 200 is the current bar, the last of the 201 x values.
            assertTrue(x.get(200), x.get(200).endsWith(currentEnds[i]));
            // For four-hour bars (i == 5) the bar before the current one ends at 08:00, not 10:00.
            assertTrue(x.get(199), x.get(199).endsWith(i == 5 ? "08:00" : "10:00"));
            CandleEntry last = chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(200);
            // The current bar closes at the latest tick.
            List<double[]> ticks = quote("XAG").ticks;
            // The current bar's close must equal the price in the last tick's second element.
            assertEquals(ticks.get(ticks.size() - 1)[1], last.getClose(), 0.001);
            // The EMA, BOLL, MACD, KDJ and RSI charts must each hold the same 201 x values as the
            // main chart, so their indices line up.
            for (int id : new int[]{R.id.combinedchart_ema, R.id.combinedchart_boll, R.id.macdCombinedChart, R.id.kdjCombinedChart, R.id.rsiCombinedChart}) {
                assertEquals(201, ((Chart<?>) aty.findViewById(id)).getData().getXValCount());
            }
            // The view starts at five times horizontal zoom, and the highest visible index of at
            // least 195 puts the latest bars on screen.
            assertEquals(5f, chart.getViewPortHandler().getScaleX(), 0f);
            assertTrue(chart.getHighestVisibleXIndex() >= 195);
        }
        // After a period tab the combined layout is visible, while the minute chart is hidden and
        // its data cleared.
        assertEquals(View.VISIBLE, aty.findViewById(R.id.combined_ll).getVisibility());
        assertEquals(View.INVISIBLE, aty.findViewById(R.id.line_chart).getVisibility());
        assertNull(((MyLineChart) aty.findViewById(R.id.line_chart)).getLineData());
    }

    @Test
    public void theOverlayAndSubChartRadiosShowOnePanelEach() throws Exception {
        QuoteMarketLandSpaceAty aty = open("XAG").get();
        // Even rows hold radio ids and the odd row after each holds the panels they control, in
        // the same order. That is why the loop steps g by 2 and reads panels from g + 1.
        int[][] groups = {{R.id.rb_MA, R.id.rb_EMA, R.id.rb_BOLL}, {R.id.ll_ma, R.id.ll_ema, R.id.ll_boll},
                {R.id.rb_MACD, R.id.rb_KDJ, R.id.rb_RSI}, {R.id.ll_macd, R.id.ll_kdj, R.id.ll_rsi}};
        for (int g = 0; g < groups.length; g += 2) {
            // Clicking 1, then 2, then 0 switches away from the first choice and back, so each
            // click must hide the panel shown before it.
            for (int pick : new int[]{1, 2, 0}) {
                aty.findViewById(groups[g][pick]).performClick();
                for (int i = 0; i < 3; i++) {
                    // Only the panel matching the clicked radio may be visible. The other two must
                    // be INVISIBLE, not GONE.
                    assertEquals(i == pick ? View.VISIBLE : View.INVISIBLE, aty.findViewById(groups[g + 1][i]).getVisibility());
                }
            }
        }
    }

    @Test
    public void aSelectedBarIsHighlightedInTheOtherRowWithItsValuesAndMarker() throws Exception {
        QuoteMarketLandSpaceAty aty = open("XAG").get();
        // Four-hour bars are used so that index 190 is an ordinary bar well before the current
        // one.
        MyCombinedChart chart = period(aty, R.id.rb_FourHours);
        // Passing true calls the selection listener, which spreads the highlight to the other
        // charts.
        chart.highlightValue(new Highlight(190, 0), true);
        for (int id : new int[]{R.id.macdCombinedChart, R.id.kdjCombinedChart, R.id.rsiCombinedChart}) {
            // Each indicator chart must highlight the same x index as the main chart.
            assertEquals(190, highlighted(aty.findViewById(id)).getXIndex());
        }
        // Data set 3 of the main chart's line data is read as MA60, and the header label must show
        // its value at the selected bar.
        float ma60 = chart.getLineData().getDataSetByIndex(3).getEntryForXIndex(190).getVal();
        assertEquals("MA60:" + indicator.format(ma60), text(aty, R.id.combined_ma60));

        draw(chart);
        // The combined marker is a private field. Its texts are only filled in by the draw above.
        MyCombinedMarkerView marker = ReflectionHelpers.getField(chart, "myCombinedMarkerView");
        CandleEntry bar = chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(190);
        assertEquals(chart.getData().getXVals().get(190), text(marker, R.id.combined_time));
        // The close is concatenated with "", so the expected text is the float's default string
        // form.
        assertEquals(bar.getClose() + "", text(marker, R.id.combined_close));

        // From an indicator chart the BOLL chart highlights its middle band, set 1.
        CombinedChart macd = aty.findViewById(R.id.macdCombinedChart);
        // Selecting on the MACD chart must flow back to the main chart, not only outward from it.
        macd.highlightValue(new Highlight(120, 0), true);
        assertEquals(1, highlighted(aty.findViewById(R.id.combinedchart_boll)).getDataSetIndex());
        // The main chart must follow a selection made on an indicator chart.
        assertEquals(120, highlighted(chart).getXIndex());
    }

    @Test
    public void draggingOneChartMovesTheOtherFiveAndShowsTheRightmostBar() throws Exception {
        QuoteMarketLandSpaceAty aty = open("XAG").get();
        MyCombinedChart chart = period(aty, R.id.rb_AnHour);
        // The horizontal translation before the drag, to compare with after it.
        float before = chart.getViewPortHandler().getTransX();
        float y = chart.getHeight() / 2f;
        // Moves 150 px to the right in two steps. A rightward drag pans toward earlier bars, so
        // the translation must grow.
        touch(chart, MotionEvent.ACTION_DOWN, 100, y);
        touch(chart, MotionEvent.ACTION_MOVE, 150, y);
        touch(chart, MotionEvent.ACTION_MOVE, 250, y);
        touch(chart, MotionEvent.ACTION_UP, 250, y);

        float[] src = new float[9];
        // The touch matrix holds scale and translation. Copying all nine values lets the check
        // below compare the whole transform, not just the pan.
        chart.getViewPortHandler().getMatrixTouch().getValues(src);
        assertTrue(src[Matrix.MTRANS_X] > before);
        for (int id : new int[]{R.id.combinedchart_ema, R.id.combinedchart_boll, R.id.macdCombinedChart, R.id.kdjCombinedChart, R.id.rsiCombinedChart}) {
            float[] dst = new float[9];
            ((Chart<?>) aty.findViewById(id)).getViewPortHandler().getMatrixTouch().getValues(dst);
            // Each of the five other charts must carry the main chart's matrix within 0.01, so
            // every row has panned by the same amount.
            assertArrayEquals(src, dst, 0.01f);
        }
        int right = chart.getHighestVisibleXIndex();
        // After the pan the rightmost visible bar is before 195, so the header must now follow a
        // bar other than the latest.
        assertTrue(right < 195);
        float ma5 = chart.getLineData().getDataSetByIndex(0).getEntryForXIndex(right).getVal();
        // With nothing selected, the MA5 header shows the value at the rightmost visible bar.
        assertEquals("MA5:" + indicator.format(ma5), text(aty, R.id.combined_ma5));
        // A drag must not leave a highlight behind.
        assertNull(highlighted(chart));
    }

    @Test
    public void aLiveTickAddsOrReplacesTheMinutePoint() throws Exception {
        QuoteMarketLandSpaceAty aty = open("XAG").get();
        MyLineChart chart = aty.findViewById(R.id.line_chart);
        // 10:01 is slot 120: a new point, then replaced by a later tick in the same minute.
        Info info = tick("XAG", quote("XAG").quote + 10, now + MINUTE);
        // The first tick adds one point to the 120 loaded ones, making 121.
        assertEquals(121, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals((float) info.getQuote(), chart.getLineData().getDataSetByIndex(0).getEntryForXIndex(120).getVal(), 0.001f);
        // The second tick leaves the count at 121 and overwrites slot 120 with its own price.
        info = tick("XAG", quote("XAG").quote + 10, now + 15_000);
        assertEquals(121, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals((float) info.getQuote(), chart.getLineData().getDataSetByIndex(0).getEntryForXIndex(120).getVal(), 0.001f);
        assertEquals(String.valueOf((float) info.getQuote()), text(aty, R.id.tv_CurrentPrice));
        // The current-price text turns red after these ticks, which raise the quote by 10.
        assertEquals(ContextCompat.getColor(aty, R.color.red), ((TextView) aty.findViewById(R.id.tv_CurrentPrice)).getCurrentTextColor());
    }

    @Test
    public void aLiveTickReplacesTheLastBarWithinItsPeriodAndAppendsANewOne() throws Exception {
        QuoteMarketLandSpaceAty aty = open("XAG").get();
        MyCombinedChart chart = period(aty, R.id.rb_OneMinute);
        // Ten seconds past `now` (10:00:30) is still inside the current one-minute bar, so this
        // tick should change that bar, not add one.
        Info info = tick("XAG", quote("XAG").quote + 10, now + 10_000);
        // Compares the close exactly to the quote cast to float, because the bar's close comes
        // from that same float.
        waitFor(() -> chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(200).getClose() == (float) info.getQuote());
        CombinedData data = chart.getData();
        assertEquals(201, data.getXValCount());
        // Every MA line, MA60 included, keeps one point per bar.
        for (int set = 0; set < 4; set++) {
            assertEquals(201, data.getLineData().getDataSetByIndex(set).getEntryCount());
        }

        // `now` plus a minute is 10:01:30, past the current bar's 10:01 end, so a new bar ending
        // 10:02 is added.
        Info next = tick("XAG", quote("XAG").quote + 10, now + MINUTE);
        waitFor(() -> chart.getData().getXValCount() == 202);
        assertTrue(data.getXVals().get(201).endsWith("10:02"));
        assertEquals((float) next.getQuote(), chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(201).getClose(), 0.001f);
        // The previous bar keeps the close of the earlier tick once a new bar starts.
        assertEquals((float) info.getQuote(), chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(200).getClose(), 0.001f);
        // MA60 and the RSI chart grow to 202 along with the candles.
        assertEquals(202, data.getLineData().getDataSetByIndex(3).getEntryCount());
        assertEquals(202, ((CombinedChart) aty.findViewById(R.id.rsiCombinedChart)).getData().getXValCount());
    }

    @Test
    public void aQuoteChangeWhileNoBarsAreShownLeavesTheBarsAlone() throws Exception {
        ActivityController<QuoteMarketLandSpaceAty> c = open("XAG");
        MyCombinedChart chart = period(c.get(), R.id.rb_OneMinute);
        Info info = tick("XAG", quote("XAG").quote + 10, now + 10_000);
        waitFor(() -> chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(200).getClose() == (float) info.getQuote());
        // Clears earlier log lines so that the final check only sees lines written during this
        // test.
        ShadowLog.clear();
        // From here every bar request fails, both the pending one triggered by the quote change
        // and any later load.
        backend.route("/quote/query/kline", request -> Backend.envelope(500, "busy", null));
        // The last bar asked for by a quote change comes back after a switch to a period whose bars
        // do not load.
        EventBus.getDefault().post(new VVEvents.RefreshQuote());
        // Switching to five minutes starts a load that fails. The chart must then hold no data,
        // even after the late last-bar reply arrives.
        c.get().findViewById(R.id.rb_FiveMinutes).performClick();
        awaitAnswers();
        // awaitAnswers has let every reply be handled, so a null here is final, not just early.
        assertNull(chart.getData());
        c.pause().stop().destroy();

        // A screen whose first bars do not load.
        QuoteMarketLandSpaceAty aty = open("XAG").get();
        aty.findViewById(R.id.rb_OneMinute).performClick();
        // A tick on a screen without bars must not fail inside the reply handling, which would log
        // a NullPointerException under the NetReqObserver tag.
        tick("XAG", quote("XAG").quote + 10, now + 20_000);
        awaitAnswers();
        assertFalse(ShadowLog.getLogsForTag("NetReqObserver").stream().anyMatch(l -> l.msg.contains("NullPointerException")));
    }

    @Test
    public void aQuoteInTheFirstMinuteOfTheSessionStartsTheMinuteLine() throws Exception {
        // The next session has just opened: no minute is complete yet.
        now += 22 * 60 * MINUTE;
        tick("XAG", quote("XAG").quote, now);
        QuoteMarketLandSpaceAty aty = open("XAG").get();
        MyLineChart chart = aty.findViewById(R.id.line_chart);
        // The chart opens with all its slots but no points.
        assertEquals(0, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        // 40 seconds later (08:01:10) the first point appears at x index 0.
        Info info = tick("XAG", quote("XAG").quote + 10, now + 40_000);
        assertEquals(1, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals((float) info.getQuote(), chart.getLineData().getDataSetByIndex(0).getEntryForXIndex(0).getVal(), 0.001f);
    }

    @Test
    public void atTheLastMinuteOfTheSessionATickReloadsTheMinuteChart() throws Exception {
        // 10:00:30 plus 18 hours is 04:00:30, the session's end, so the minute chart opens with
        // all 1200 slots filled.
        now += 18 * 60 * MINUTE;
        tick("XAG", quote("XAG").quote, now);
        QuoteMarketLandSpaceAty aty = open("XAG").get();
        MyLineChart chart = aty.findViewById(R.id.line_chart);
        // Keeps the loaded data object so that a reload can be detected as a different object.
        Object first = chart.getLineData();
        assertEquals(1200, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        tick("XAG", quote("XAG").quote + 10, now + 5_000);
        // Waits for new line data rather than an updated point, which shows the tick made the
        // whole chart reload.
        waitFor(() -> chart.getLineData() != null && chart.getLineData() != first);
        assertEquals(1200, chart.getLineData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void theHeaderColoursTheChangeAgainstThePreviousClose() throws Exception {
        // Each case is quote, change text and percent text against a previous close of 10. For
        // example, 10.5 gives +0.5 and +0.5 / 10 = +5%.
        String[][] cases = {{"10.5", "+0.5", "+5%"}, {"9.5", "-0.5", "-5%"}, {"10", "0", "0%"}};
        // Red for a rise, green for a fall, black when flat, in the order of the cases.
        int[] colours = {ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.red),
                ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.green), Color.BLACK};
        // Stops live ticks so the header keeps the numbers given in the intent.
        stopPolling();
        for (int i = 0; i < cases.length; i++) {
            // The four-argument open is used so that quote and previous close come from the case,
            // not from the snapshot.
            ActivityController<QuoteMarketLandSpaceAty> c = open("XAG", cases[i][0], "10", "白银");
            assertEquals(cases[i][1], text(c.get(), R.id.tv_UpDown));
            assertEquals(cases[i][2], text(c.get(), R.id.tv_UpDownPercent));
            assertEquals(colours[i], ((TextView) c.get().findViewById(R.id.tv_UpDownPercent)).getCurrentTextColor());
            c.pause().stop().destroy();
        }
    }

    @Test
    public void anUnknownSymbolShowsTheServersMessage() throws Exception {
        ActivityController<QuoteMarketLandSpaceAty> c = open("NOPE", "1", "1", "?");
        // The server's rejection of the unknown symbol arrives as a toast, and its text must
        // include the symbol.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("NOPE"));
        // No minute data is set when the symbol is rejected.
        assertNull(((MyLineChart) c.get().findViewById(R.id.line_chart)).getLineData());
        c.pause().stop().destroy();
    }

    @Test
    public void closeFinishesAndStopsListening() throws Exception {
        ActivityController<QuoteMarketLandSpaceAty> c = open("XAG");
        // Tapping the close icon must finish the activity right away.
        c.get().findViewById(R.id.iv_close).performClick();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // After destroy the activity must no longer receive events from the default bus.
        assertFalse(EventBus.getDefault().isRegistered(c.get()));
    }
}
