/*
 * Binds the views of the landscape quote screen into the fields of a QuoteMarketLandSpaceAty, and
 * later clears them again. The two-argument constructor looks up each view by resource id under a
 * root view and casts it to the field's type. It also attaches a debounced click listener to the
 * iv_close view, which forwards clicks to target.onClick. The one-argument constructor uses the
 * activity window's decor view as that root. unbind must run at most once after construction: it
 * drops the target, nulls every field the constructor set and detaches the click listener, and a
 * second call throws.
 */
package com.bf.at.business.quote.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.at.R;
import com.bf.at.business.stockchart.MyCombinedChart;
import com.bf.at.business.stockchart.MyLineChart;
import com.github.mikephil.charting.charts.CombinedChart;

public class QuoteMarketLandSpaceAty_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private QuoteMarketLandSpaceAty target;

    /**
     * Kept only so unbind can remove the listener set on the close view; no field of the activity
     * holds this view.
     */
    private View view2131296661;

    @UiThread
    public QuoteMarketLandSpaceAty_ViewBinding(QuoteMarketLandSpaceAty target) {
        // Searches the whole window decor view, so the activity's content view must already be
        // inflated when this runs, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuoteMarketLandSpaceAty_ViewBinding(QuoteMarketLandSpaceAty target, View source) {
        // Stored first so that unbind can reach the same activity later.
        this.target = target;

        // Each lookup is required: a missing id or a view of an incompatible type throws instead
        // of leaving the field null. The quoted text names the field in that error.
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_ProductName, "field 'tvProductName'", TextView.class);
        target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_CurrentPrice, "field 'tvCurrentPrice'", TextView.class);
        target.tvUpDown = Utils.findRequiredViewAsType(source, R.id.tv_UpDown, "field 'tvUpDown'", TextView.class);
        target.tvUpDownPercent = Utils.findRequiredViewAsType(source, R.id.tv_UpDownPercent, "field 'tvUpDownPercent'", TextView.class);
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
        target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
        target.tvPreClose = Utils.findRequiredViewAsType(source, R.id.tv_preClose, "field 'tvPreClose'", TextView.class);
        target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
        target.rgKlineChoose = Utils.findRequiredViewAsType(source, R.id.rg_KlineChoose, "field 'rgKlineChoose'", RadioGroup.class);
        target.rgIndicatorsMEB = Utils.findRequiredViewAsType(source, R.id.rg_IndicatorsMEB, "field 'rgIndicatorsMEB'", RadioGroup.class);
        target.rgIndicatorsMKR = Utils.findRequiredViewAsType(source, R.id.rg_IndicatorsMKR, "field 'rgIndicatorsMKR'", RadioGroup.class);
        target.combinedma5 = Utils.findRequiredViewAsType(source, R.id.combined_ma5, "field 'combinedma5'", TextView.class);
        target.combinedma10 = Utils.findRequiredViewAsType(source, R.id.combined_ma10, "field 'combinedma10'", TextView.class);
        target.combinedma20 = Utils.findRequiredViewAsType(source, R.id.combined_ma20, "field 'combinedma20'", TextView.class);
        target.combinedma60 = Utils.findRequiredViewAsType(source, R.id.combined_ma60, "field 'combinedma60'", TextView.class);
        target.combinedema1 = Utils.findRequiredViewAsType(source, R.id.combined_ema1, "field 'combinedema1'", TextView.class);
        target.combinedema2 = Utils.findRequiredViewAsType(source, R.id.combined_ema2, "field 'combinedema2'", TextView.class);
        target.combinedup = Utils.findRequiredViewAsType(source, R.id.combined_up, "field 'combinedup'", TextView.class);
        target.combinedmb = Utils.findRequiredViewAsType(source, R.id.combined_mb, "field 'combinedmb'", TextView.class);
        target.combineddn = Utils.findRequiredViewAsType(source, R.id.combined_dn, "field 'combineddn'", TextView.class);
        target.combineddif = Utils.findRequiredViewAsType(source, R.id.combined_dif, "field 'combineddif'", TextView.class);
        target.combineddea = Utils.findRequiredViewAsType(source, R.id.combined_dea, "field 'combineddea'", TextView.class);
        target.combinedmacd = Utils.findRequiredViewAsType(source, R.id.combined_macd, "field 'combinedmacd'", TextView.class);
        target.combinedk = Utils.findRequiredViewAsType(source, R.id.combined_k, "field 'combinedk'", TextView.class);
        target.combinedd = Utils.findRequiredViewAsType(source, R.id.combined_d, "field 'combinedd'", TextView.class);
        target.combinedj = Utils.findRequiredViewAsType(source, R.id.combined_j, "field 'combinedj'", TextView.class);
        target.combinedrsi1 = Utils.findRequiredViewAsType(source, R.id.combined_rsi1, "field 'combinedrsi1'", TextView.class);
        target.combinedrsi2 = Utils.findRequiredViewAsType(source, R.id.combined_rsi2, "field 'combinedrsi2'", TextView.class);
        target.combinedrsi3 = Utils.findRequiredViewAsType(source, R.id.combined_rsi3, "field 'combinedrsi3'", TextView.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.llMa = Utils.findRequiredViewAsType(source, R.id.ll_ma, "field 'llMa'", LinearLayout.class);
        target.llEma = Utils.findRequiredViewAsType(source, R.id.ll_ema, "field 'llEma'", LinearLayout.class);
        target.llBoll = Utils.findRequiredViewAsType(source, R.id.ll_boll, "field 'llBoll'", LinearLayout.class);
        target.llMacd = Utils.findRequiredViewAsType(source, R.id.ll_macd, "field 'llMacd'", LinearLayout.class);
        target.llKdj = Utils.findRequiredViewAsType(source, R.id.ll_kdj, "field 'llKdj'", LinearLayout.class);
        target.llRsi = Utils.findRequiredViewAsType(source, R.id.ll_rsi, "field 'llRsi'", LinearLayout.class);
        // The chart fields need the layout to use these exact chart classes or subclasses of them,
        // since each view is cast to the field's declared type.
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", MyLineChart.class);
        target.combinedchart = Utils.findRequiredViewAsType(source, R.id.combinedchart, "field 'combinedchart'", MyCombinedChart.class);
        target.combinedchartema = Utils.findRequiredViewAsType(source, R.id.combinedchart_ema, "field 'combinedchartema'", MyCombinedChart.class);
        target.combinedchartboll = Utils.findRequiredViewAsType(source, R.id.combinedchart_boll, "field 'combinedchartboll'", MyCombinedChart.class);
        // Typed as the plain CombinedChart, so the layout may place either a CombinedChart or a
        // MyCombinedChart here.
        target.macdCombinedChart = Utils.findRequiredViewAsType(source, R.id.macdCombinedChart, "field 'macdCombinedChart'", CombinedChart.class);
        target.kdjCombinedChart = Utils.findRequiredViewAsType(source, R.id.kdjCombinedChart, "field 'kdjCombinedChart'", CombinedChart.class);
        target.rsiCombinedChart = Utils.findRequiredViewAsType(source, R.id.rsiCombinedChart, "field 'rsiCombinedChart'", CombinedChart.class);
        target.combinedLL = Utils.findRequiredViewAsType(source, R.id.combined_ll, "field 'combinedLL'", RelativeLayout.class);
        // Looked up as a plain View because it feeds a method, not a field; the description text
        // says so for the error message.
        view2131296661 = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // rapid taps on close reach onClick once.
        view2131296661.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view along, so the activity's onClick can tell which view
                // fired.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the nulling below still reaches the
        // activity.
        QuoteMarketLandSpaceAty target = this.target;
        // Guards against a second unbind, or against an unbind after a failed construction left
        // target unset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field here marks the binding as released, so any later unbind hits the
        // check above.
        this.target = null;

        // Nulling each field lets the views be collected even if the activity object outlives its
        // layout.
        target.tvProductName = null;
        target.tvCurrentPrice = null;
        target.tvUpDown = null;
        target.tvUpDownPercent = null;
        target.tvOpen = null;
        target.tvHigh = null;
        target.tvPreClose = null;
        target.tvLow = null;
        target.rgKlineChoose = null;
        target.rgIndicatorsMEB = null;
        target.rgIndicatorsMKR = null;
        target.combinedma5 = null;
        target.combinedma10 = null;
        target.combinedma20 = null;
        target.combinedma60 = null;
        target.combinedema1 = null;
        target.combinedema2 = null;
        target.combinedup = null;
        target.combinedmb = null;
        target.combineddn = null;
        target.combineddif = null;
        target.combineddea = null;
        target.combinedmacd = null;
        target.combinedk = null;
        target.combinedd = null;
        target.combinedj = null;
        target.combinedrsi1 = null;
        target.combinedrsi2 = null;
        target.combinedrsi3 = null;
        target.tvLoading = null;
        target.llMa = null;
        target.llEma = null;
        target.llBoll = null;
        target.llMacd = null;
        target.llKdj = null;
        target.llRsi = null;
        target.lineChart = null;
        target.combinedchart = null;
        target.combinedchartema = null;
        target.combinedchartboll = null;
        target.macdCombinedChart = null;
        target.kdjCombinedChart = null;
        target.rsiCombinedChart = null;
        target.combinedLL = null;

        // Detaching the listener matters because the anonymous listener holds the activity, so the
        // close view would otherwise keep it reachable.
        view2131296661.setOnClickListener(null);
        view2131296661 = null;
    }
}
