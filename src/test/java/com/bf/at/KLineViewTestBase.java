package com.bf.at;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.business.stockchart.MyCombinedChart;
import com.bf.at.business.stockchart.MyLineChart;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * A K-line view manager as the RN host gets it from MyReactPackage, with its view made and laid
 * out at 480 x 800 px, and the cases both K-line views share: each subclass names its view, the
 * contract it shows, a price step for that contract and its bar chart.
 */
public abstract class KLineViewTestBase extends QuoteTestBase {
    protected static final long MINUTE = 60_000L;
    protected SimpleViewManager<RelativeLayout> manager;
    protected RelativeLayout view;
    private final String name;
    private final String symbol;
    private final double step;
    private final int barsId;

    protected KLineViewTestBase(String name, String symbol, double step, int barsId) {
        this.name = name;
        this.symbol = symbol;
        this.step = step;
        this.barsId = barsId;
    }

    /** What the RN method that refreshes this view does. */
    protected abstract void refresh(String symbol, int type);

    protected MyCombinedChart bars(int type) throws Exception {
        refresh(symbol, type);
        MyCombinedChart chart = view.findViewById(barsId);
        waitFor(() -> chart.getData() != null && chart.getData().getXValCount() == 201);
        return chart;
    }

    @SuppressWarnings("unchecked")
    protected RelativeLayout create(String name) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        for (ViewManager<?, ?> m : new MyReactPackage().createViewManagers(reactContext)) {
            if (m.getName().equals(name)) {
                manager = (SimpleViewManager<RelativeLayout>) m;
            }
        }
        view = manager.createView(new ThemedReactContext(reactContext, activity));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    @After
    public void dropView() {
        if (view != null) {
            manager.onDropViewInstance(view);
        }
    }

    @Test
    public void aQuoteChangeWhileNoBarsAreShownLeavesTheBarsAlone() throws Exception {
        create(name);
        MyCombinedChart chart = bars(1);
        Info info = tick(symbol, quote(symbol).quote + step, now + 10_000);
        waitFor(() -> chart.getCandleData().getDataSetByIndex(0).getEntryForXIndex(200).getClose() == (float) info.getQuote());
        ShadowLog.clear();
        backend.route("/quote/query/kline", request -> Backend.envelope(500, "busy", null));
        // The last bar asked for by a quote change comes back after a switch to a period whose bars
        // do not load.
        EventBus.getDefault().post(new VVEvents.RefreshQuote());
        refresh(symbol, 2);
        awaitAnswers();
        assertNull(chart.getData());

        // A new view whose first bars do not load.
        manager.onDropViewInstance(view);
        create(name);
        EventBus.getDefault().post(new VVEvents.RefreshQuote());
        awaitAnswers();
        assertFalse(ShadowLog.getLogsForTag("NetReqObserver").stream().anyMatch(l -> l.msg.contains("NullPointerException")));
    }

    @Test
    public void aQuoteInTheFirstMinuteOfTheSessionStartsTheMinuteLine() throws Exception {
        // The next session has just opened: no minute is complete yet.
        now += 22 * 60 * MINUTE;
        tick(symbol, quote(symbol).quote, now);
        refresh(symbol, 0);
        create(name);
        MyLineChart line = view.findViewById(R.id.line_chart);
        waitFor(() -> line.getLineData() != null);
        assertEquals(0, line.getLineData().getDataSetByIndex(0).getEntryCount());
        Info info = tick(symbol, quote(symbol).quote + step, now + 40_000);
        assertEquals(1, line.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals((float) info.getQuote(), line.getLineData().getDataSetByIndex(0).getEntryForXIndex(0).getVal(), 0.001f);
    }

    @Test
    public void aDroppedViewGetsNoAnswersStillOnTheirWay() throws Exception {
        refresh(symbol, 6);
        create(name);
        manager.onDropViewInstance(view);
        awaitAnswers();
        assertNull(((MyCombinedChart) view.findViewById(barsId)).getData());
    }
}
