/*
 * Builds a React Native view for one symbol that shows either an intraday minute price line or a
 * stack of six candle and indicator charts, and keeps it updated from network replies and EventBus
 * events. A sticky RefreshVSKLine event supplies the symbol and previous close and calls
 * defaultKLineSelected. That call either reloads the minute series or clears the six charts and
 * requests bars of one interval. Bar replies pass through DataParse.calculate into all six charts,
 * after which an AddLastVSKlineData event fetches and appends the newest bar. Later RefreshQuote
 * events either write the latest price into its minute slot or refetch the newest bar, first
 * dropping the appended one when its start time has moved on. The six candle charts share mData,
 * one zoom matrix, and listeners that carry gestures, highlights and indicator labels from any
 * chart to the others.
 */
package com.bf.at.uicomponents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.LastKline;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.business.stockchart.CoupleChartGestureListener;
import com.bf.at.business.stockchart.MyCombinedChart;
import com.bf.at.business.stockchart.MyCombinedMarkerView;
import com.bf.at.business.stockchart.MyLeftMarkerView;
import com.bf.at.business.stockchart.MyLineChart;
import com.bf.at.business.stockchart.MyRightMarkerView;
import com.bf.at.business.stockchart.MyTopMarkerView;
import com.bf.at.business.stockchart.MyXAxis;
import com.bf.at.business.stockchart.MyYAxis;
import com.bf.at.business.stockchart.bean.KLine;
import com.bf.at.business.stockchart.bean.MinutesBean;
import com.bf.at.business.stockchart.bean.TimeSharingPlan;
import com.bf.at.business.stockchart.util.DataParse;
import com.bf.at.business.widget.TabEntity;
import com.bf.at.waveLoading.Wave;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * All chart, label and request state lives in instance fields, so each createViewInstance call
 * rebinds them to the newest inflated layout. EventBus registration happens at most once per
 * manager object and is undone in onDropViewInstance.
 */
public class VerticalScreenKLineManager extends SimpleViewManager<RelativeLayout> {
    /**
     * Interval codes. TimeSharing marks minute mode; the others are sent as the type of getKLine
     * and getLastKLine and kept in KLineType. Position 1 of defaultKLineSelected sends 7 rather
     * than OneMinute.
     */
    private static final int TimeSharing = 0;
    private static final int OneMinute = 1;
    private static final int FiveMinutes = 2;
    private static final int FifteenMinutes = 3;
    private static final int ThirtyMinutes = 4;
    private static final int AnHour = 5;
    private static final int FourHours = 6;

    //分时图
    private MyLineChart lineChart;
    private MyXAxis xAxisLine;
    private MyYAxis axisLeftLine;
    private MyYAxis axisRightLine;
    /**
     * Data of the minute chart. setData creates it with a fixed slot count, and quote updates add,
     * replace or clear entries in it by slot key.
     */
    private LineData lineData;

    //k线图
    private Context mContext;
    /**
     * Price pane with candles and MA5/MA10/MA20/MA60 lines. Whether it holds data is the test that
     * pollingKline, addKlineData, removeKlineData and eventBusEbuyRefresh use to tell if a bar
     * series is loaded.
     */
    private MyCombinedChart combinedchart;
    /**
     * Price pane with the same candles plus EMA1 and EMA2 lines; the next field holds the BOLL
     * variant with UP, MB and DN lines over the candles.
     */
    private MyCombinedChart combinedchartema;
    private MyCombinedChart combinedchartboll;
    /**
     * Lower panes hold MACD bars with DIF and DEA lines, KDJ lines and RSI lines. Each gets blank
     * x values, so only the price panes show dates.
     */
    private CombinedChart macdCombinedChart;
    private CombinedChart kdjCombinedChart;
    private CombinedChart rsiCombinedChart;
    /**
     * Tab rows that switch which of the MA/EMA/BOLL containers and which of the MACD/KDJ/RSI
     * containers is visible; tab positions follow sMEBTitles and sMKRTitles.
     */
    private CommonTabLayout commontablayoutMEB;
    private CommonTabLayout commontablayoutMKR;
    /**
     * Container of the candle charts. setKlineData makes it visible only while K-line mode is
     * active, and each mode switch hides it again.
     */
    private LinearLayout combinedLL;

    /**
     * Containers toggled by the tab listeners; within each trio exactly one is set visible per
     * selected tab.
     */
    private LinearLayout llMa, llBoll, llEma;
    private LinearLayout llMacd, llKdj, llRsi;

    /**
     * Indicator value labels. They show the newest bar after a load and the selected bar after a
     * tap, and every gesture listener receives all eighteen in this order.
     */
    private TextView combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2;
    private TextView combinedup, combinedmb, combineddn;
    private TextView combineddif, combineddea, combinedmacd;
    private TextView combinedk, combinedd, combinedj;
    private TextView combinedrsi1, combinedrsi2, combinedrsi3;

    /**
     * Tab entities built from the title arrays below. The title order must match the tMA..tBOLL
     * and tMACD..tRSI position constants that the tab listeners switch on.
     */
    private ArrayList<CustomTabEntity> mMEBEntities;
    private ArrayList<CustomTabEntity> mMKREntities;
    private String[] sMEBTitles = {"MA", "EMA", "BOLL"};
    private String[] sMKRTitles = {"MACD", "KDJ", "RSI"};
    /**
     * Parsed minute data and bar data with its indicator lists. It is created once per
     * createViewInstance and handed by reference to marker views and gesture listeners, so they
     * see the updates this class makes.
     */
    private DataParse mData;
    /**
     * Tab positions of the two tab rows; both trios start at 0 because each belongs to its own tab
     * layout.
     */
    private static final int tMA = 0;
    private static final int tEMA = 1;
    private static final int tBOLL = 2;
    private static final int tMACD = 0;
    private static final int tKDJ = 1;
    private static final int tRSI = 2;

    /**
     * Axis handles of the six candle charts, captured and styled in initKLine.
     */
    private YAxis axisRightMacd;
    private YAxis axisRightKdj;
    private YAxis axisRightRsi;
    private YAxis axisRightEma;
    private YAxis axisRightBoll;
    private YAxis axisRightK;
    private YAxis axisLeftMacd;
    private YAxis axisLeftKdj;
    private YAxis axisLeftRsi;
    private YAxis axisLeftEma;
    private YAxis axisLeftBoll;
    private YAxis axisLeftK;
    private XAxis xAxisEma;
    private XAxis xAxisBoll;
    private XAxis xAxisK;

    //预处理
    private Wave mWaveDrawable;
    /**
     * Loading label whose left drawable is the animated wave; it is shown while the first request
     * of a series is pending.
     */
    private TextView tvLoading;
    /**
     * Nine values of the 3x3 zoom matrix written by initMatrix. reMatrix holds them, and
     * MatrixRefresh installs it in all six candle charts.
     */
    private float[] reMatrixData;
    private Matrix reMatrix;
    /**
     * Indicator label format with up to two decimals and no trailing zeros, so 3.14159 prints as
     * 3.14 and 7.0 prints as 7.
     */
    private DecimalFormat indicatorformat;


    //分时图接口回调
    private String openDate, closeDate, openTime, closeTime, productNewDate;
    /**
     * X-axis labels of the minute chart, keyed by minute slot and rebuilt by setXLabels on each
     * minute load.
     */
    private SparseArray<String> stringSparseArray;
    /**
     * mTime is the session length in hours, DTime the day of the open, and oTime and cTime the
     * open and close hours. A timestamp's slot is counted in minutes from oTime.
     */
    private int mTime, DTime, cTime, oTime;
    /**
     * productClose is the previous close taken from getyQuote; it is the base of the percent axis
     * and of each minute's change.
     */
    private float productClose, productQuote;
    //KLINE接口回调
    private KLine lkline;
    /**
     * Holds TimeSharing in minute mode, otherwise the interval type last requested. Quote
     * refreshes use it to choose between minute updates and refetching the newest bar.
     */
    private int KLineType = TimeSharing;

    /**
     * Pending requests for bars, for the minute series and for the newest bar. Each is
     * unsubscribed before it is replaced, so only the newest request of each kind can deliver.
     */
    private Subscription subscriptionKline = null;
    private Subscription subscriptionMinute = null;
    private Subscription subscriptionLastKline = null;

    /**
     * Symbol used by all requests here and as the key into the MainApplication quote snapshots;
     * set by RefreshVSKLine.
     */
    private String mSymbol;
    /**
     * Set once a latest bar has been appended and cleared when a new series loads;
     * removeKlineData does nothing until then.
     */
    private boolean isadd = false;
    /**
     * Holds 0 in minute mode and 1 in K-line mode. setData and setKlineData reveal their view only
     * when it matches, so a reply that lands after a mode switch is drawn but stays hidden.
     */
    private int ShowKLineOrMinute = 0;

    /**
     * React Native looks this view up from JavaScript by the returned name.
     */
    @Override
    public String getName() {
        return "VerticalScreenKLine";
    }


    /**
     * Inflates the vskline layout and returns its rl child rather than the inflated root. The
     * order matters: the tab lists exist before the tab setup fills them, and mData exists before
     * the gesture listeners capture it. The charts are configured before EventBus registration,
     * because registering delivers any sticky RefreshVSKLine at once and starts loading into these
     * charts.
     */
    @Override
    protected RelativeLayout createViewInstance(ThemedReactContext reactContext) {
        mContext = reactContext;
        View rootview = LayoutInflater.from(mContext).inflate(R.layout.vskline, null);

        // rl is the view React Native manages; the inflated root around it is only used to look up
        // the other views.
        RelativeLayout rl = rootview.findViewById(R.id.rl);

        mMEBEntities = new ArrayList<>();
        mMKREntities = new ArrayList<>();
        reMatrix = new Matrix();
        reMatrixData = new float[9];
        indicatorformat = new DecimalFormat("#####.##");
        lineChart = rootview.findViewById(R.id.line_chart);
        // Every chart, container and label reference comes from the inflated layout by id, and the
        // setup calls below dereference them without checks.
        combinedchart = rootview.findViewById(R.id.combinedchart);
        combinedchartema = rootview.findViewById(R.id.combinedchart_ema);
        combinedchartboll = rootview.findViewById(R.id.combinedchart_boll);
        macdCombinedChart = rootview.findViewById(R.id.macdCombinedChart);
        kdjCombinedChart = rootview.findViewById(R.id.kdjCombinedChart);
        rsiCombinedChart = rootview.findViewById(R.id.rsiCombinedChart);
        commontablayoutMEB = rootview.findViewById(R.id.commontablayout_MEB);
        commontablayoutMKR = rootview.findViewById(R.id.commontablayout_MKR);


        combinedLL = rootview.findViewById(R.id.combined_ll);
        llMa = rootview.findViewById(R.id.ll_ma);
        llEma = rootview.findViewById(R.id.ll_ema);
        llBoll = rootview.findViewById(R.id.ll_boll);
        llMacd = rootview.findViewById(R.id.ll_macd);
        llKdj = rootview.findViewById(R.id.ll_kdj);
        llRsi = rootview.findViewById(R.id.ll_rsi);

        combinedma5 = rootview.findViewById(R.id.combined_ma5);
        combinedma10 = rootview.findViewById(R.id.combined_ma10);
        combinedma20 = rootview.findViewById(R.id.combined_ma20);
        combinedma60 = rootview.findViewById(R.id.combined_ma60);
        combinedema1 = rootview.findViewById(R.id.combined_ema1);
        combinedema2 = rootview.findViewById(R.id.combined_ema2);
        combinedup = rootview.findViewById(R.id.combined_up);
        combinedmb = rootview.findViewById(R.id.combined_mb);
        combineddn = rootview.findViewById(R.id.combined_dn);
        combineddif = rootview.findViewById(R.id.combined_dif);
        combineddea = rootview.findViewById(R.id.combined_dea);
        combinedmacd = rootview.findViewById(R.id.combined_macd);
        combinedk = rootview.findViewById(R.id.combined_k);
        combinedd = rootview.findViewById(R.id.combined_d);
        combinedj = rootview.findViewById(R.id.combined_j);
        combinedrsi1 = rootview.findViewById(R.id.combined_rsi1);
        combinedrsi2 = rootview.findViewById(R.id.combined_rsi2);
        combinedrsi3 = rootview.findViewById(R.id.combined_rsi3);

        tvLoading = rootview.findViewById(R.id.tv_loading);
        mWaveDrawable = new Wave();
        // setCompoundDrawables draws a drawable at its current bounds, so the 80x80 pixel bounds
        // must be set before the drawable is attached.
        mWaveDrawable.setBounds(0, 0, 80, 80);
        mWaveDrawable.setColor(mContext.getResources().getColor(R.color.divider_color));
        tvLoading.setCompoundDrawables(mWaveDrawable, null, null, null);


        // mData must exist before the gesture listeners are built, since they receive this
        // reference.
        mData = new DataParse();
        stringSparseArray = new SparseArray<>();
        // Tab rows and charts are configured first; the selection and gesture listeners then
        // reference the configured charts and labels, and initMatrix fills the matrix that later
        // mode switches install.
        initMEBListener();
        initMKRListener();
        initStockChart();
        initMatrix();

        initChartSelectedListener();
        initChartGestureListener();

        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated createViewInstance on this manager from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rl;
    }

    /**
     * Unregisters from EventBus and cancels all three pending requests when React Native drops the
     * view, so no event or reply reaches the dropped charts.
     */
    @Override
    public void onDropViewInstance(RelativeLayout view) {
        super.onDropViewInstance(view);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Requests still on their way would otherwise fill the dropped view's charts.
        if (subscriptionKline != null) {
            subscriptionKline.unsubscribe();
        }
        if (subscriptionMinute != null) {
            subscriptionMinute.unsubscribe();
        }
        if (subscriptionLastKline != null) {
            subscriptionLastKline.unsubscribe();
        }
    }

    /**
     * Shows the loading label and starts the wave. Each first-load callback, on success or error,
     * calls hideLoading.
     */
    public void showLoading() {
        tvLoading.setVisibility(View.VISIBLE);
        mWaveDrawable.start();
    }

    /**
     * Stops the wave before hiding the label. INVISIBLE keeps the label's layout space.
     */
    public void hideLoading() {
        mWaveDrawable.stop();
        tvLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Gives each of the six candle charts a CoupleChartGestureListener with itself as the source,
     * the other five as targets, the eighteen labels in one fixed order, and mData. Adding a chart
     * means adding it as a target in all five other arrays.
     */
    private void initChartGestureListener() {

        combinedchart.setOnChartGestureListener(new CoupleChartGestureListener(combinedchart,
                new Chart[]{combinedchartema, combinedchartboll, macdCombinedChart, kdjCombinedChart, rsiCombinedChart}
                , new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3}, mData));
        combinedchartema.setOnChartGestureListener(new CoupleChartGestureListener(combinedchartema,
                new Chart[]{combinedchart, combinedchartboll, macdCombinedChart, kdjCombinedChart, rsiCombinedChart}
                , new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3}, mData));
        combinedchartboll.setOnChartGestureListener(new CoupleChartGestureListener(combinedchartboll,
                new Chart[]{combinedchart, combinedchartema, macdCombinedChart, kdjCombinedChart, rsiCombinedChart}
                , new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3}, mData));
        macdCombinedChart.setOnChartGestureListener(new CoupleChartGestureListener(macdCombinedChart,
                new Chart[]{combinedchart, combinedchartema, combinedchartboll, kdjCombinedChart, rsiCombinedChart}
                , new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3}, mData));
        kdjCombinedChart.setOnChartGestureListener(new CoupleChartGestureListener(kdjCombinedChart,
                new Chart[]{combinedchart, combinedchartema, combinedchartboll, macdCombinedChart, rsiCombinedChart}
                , new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3}, mData));
        rsiCombinedChart.setOnChartGestureListener(new CoupleChartGestureListener(rsiCombinedChart,
                new Chart[]{combinedchart, combinedchartema, combinedchartboll, macdCombinedChart, kdjCombinedChart}
                , new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3}, mData));

    }

    /**
     * Keeps a tapped bar in sync across the charts. A selection on any chart highlights the same x
     * index elsewhere and rewrites all eighteen labels from mData at that index. The x index
     * doubles as the position in each indicator list, because setKlineData builds the entries with
     * the same key.
     */
    private void initChartSelectedListener() {
        combinedchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // A price pane highlights the three lower panes at data set 0, which is DIF, K and
                // RSI1: the line sets with highlighting enabled there. The other two price panes
                // are not highlighted from here.
                macdCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                kdjCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                rsiCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                // The labels read each indicator list at the selected x. An x past a list's end
                // would fail, so the lists and the chart entries must stay the same length.
                combinedma5.setText("MA5:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma5));
                combinedma10.setText("MA10:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma10));
                combinedma20.setText("MA20:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma20));
                combinedma60.setText("MA60:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma60));
                combinedema1.setText("EMA1:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema1));
                combinedema2.setText("EMA2:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema2));
                combinedup.setText("UP:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).up));
                combinedmb.setText("MB:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).mb));
                combineddn.setText("DN:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).dn));
                combineddif.setText("DIF:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DIFs));
                combineddea.setText("DEA:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DEAs));
                combinedmacd.setText("MACD:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).MACDs));
                combinedk.setText("K:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ks));
                combinedd.setText("D:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ds));
                combinedj.setText("J:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Js));
                combinedrsi1.setText("RSI1:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi1));
                combinedrsi2.setText("RSI2:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi2));
                combinedrsi3.setText("RSI3:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi3));
            }

            // Clearing the selection leaves the labels at the last selected bar.
            @Override
            public void onNothingSelected() {

            }
        });
        // Same handling as the MA pane, triggered from the EMA pane; it also highlights only the
        // three lower panes.
        combinedchartema.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                macdCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                kdjCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                rsiCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                combinedma5.setText("MA5:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma5));
                combinedma10.setText("MA10:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma10));
                combinedma20.setText("MA20:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma20));
                combinedma60.setText("MA60:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma60));
                combinedema1.setText("EMA1:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema1));
                combinedema2.setText("EMA2:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema2));
                combinedup.setText("UP:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).up));
                combinedmb.setText("MB:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).mb));
                combineddn.setText("DN:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).dn));
                combineddif.setText("DIF:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DIFs));
                combineddea.setText("DEA:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DEAs));
                combinedmacd.setText("MACD:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).MACDs));
                combinedk.setText("K:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ks));
                combinedd.setText("D:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ds));
                combinedj.setText("J:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Js));
                combinedrsi1.setText("RSI1:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi1));
                combinedrsi2.setText("RSI2:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi2));
                combinedrsi3.setText("RSI3:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi3));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Same handling again, triggered from the BOLL pane.
        combinedchartboll.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                macdCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                kdjCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                rsiCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                combinedma5.setText("MA5:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma5));
                combinedma10.setText("MA10:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma10));
                combinedma20.setText("MA20:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma20));
                combinedma60.setText("MA60:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma60));
                combinedema1.setText("EMA1:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema1));
                combinedema2.setText("EMA2:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema2));
                combinedup.setText("UP:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).up));
                combinedmb.setText("MB:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).mb));
                combineddn.setText("DN:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).dn));
                combineddif.setText("DIF:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DIFs));
                combineddea.setText("DEA:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DEAs));
                combinedmacd.setText("MACD:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).MACDs));
                combinedk.setText("K:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ks));
                combinedd.setText("D:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ds));
                combinedj.setText("J:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Js));
                combinedrsi1.setText("RSI1:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi1));
                combinedrsi2.setText("RSI2:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi2));
                combinedrsi3.setText("RSI3:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi3));
            }

            @Override
            public void onNothingSelected() {


            }
        });
        macdCombinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Lower panes highlight the MA and EMA panes at data set 0 and the BOLL pane at 1.
                // These indexes match MA5, EMA1 and MB, the highlight-enabled line sets of those
                // panes in setKlineData.
                combinedchart.highlightValue(new Highlight(h.getXIndex(), 0));
                combinedchartema.highlightValue(new Highlight(h.getXIndex(), 0));
                combinedchartboll.highlightValue(new Highlight(h.getXIndex(), 1));
                combinedma5.setText("MA5:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma5));
                combinedma10.setText("MA10:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma10));
                combinedma20.setText("MA20:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma20));
                combinedma60.setText("MA60:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma60));
                combinedema1.setText("EMA1:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema1));
                combinedema2.setText("EMA2:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema2));
                combinedup.setText("UP:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).up));
                combinedmb.setText("MB:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).mb));
                combineddn.setText("DN:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).dn));
                combineddif.setText("DIF:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DIFs));
                combineddea.setText("DEA:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DEAs));
                combinedmacd.setText("MACD:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).MACDs));
                combinedk.setText("K:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ks));
                combinedd.setText("D:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ds));
                combinedj.setText("J:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Js));
                combinedrsi1.setText("RSI1:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi1));
                combinedrsi2.setText("RSI2:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi2));
                combinedrsi3.setText("RSI3:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi3));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        kdjCombinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Same handling as the MACD pane, triggered from the KDJ pane.
                combinedchart.highlightValue(new Highlight(h.getXIndex(), 0));
                combinedchartema.highlightValue(new Highlight(h.getXIndex(), 0));
                combinedchartboll.highlightValue(new Highlight(h.getXIndex(), 1));
                combinedma5.setText("MA5:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma5));
                combinedma10.setText("MA10:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma10));
                combinedma20.setText("MA20:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma20));
                combinedma60.setText("MA60:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma60));
                combinedema1.setText("EMA1:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema1));
                combinedema2.setText("EMA2:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema2));
                combinedup.setText("UP:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).up));
                combinedmb.setText("MB:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).mb));
                combineddn.setText("DN:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).dn));
                combineddif.setText("DIF:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DIFs));
                combineddea.setText("DEA:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DEAs));
                combinedmacd.setText("MACD:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).MACDs));
                combinedk.setText("K:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ks));
                combinedd.setText("D:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ds));
                combinedj.setText("J:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Js));
                combinedrsi1.setText("RSI1:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi1));
                combinedrsi2.setText("RSI2:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi2));
                combinedrsi3.setText("RSI3:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi3));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        rsiCombinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Same handling as the MACD pane, triggered from the RSI pane.
                combinedchart.highlightValue(new Highlight(h.getXIndex(), 0));
                combinedchartema.highlightValue(new Highlight(h.getXIndex(), 0));
                combinedchartboll.highlightValue(new Highlight(h.getXIndex(), 1));
                combinedma5.setText("MA5:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma5));
                combinedma10.setText("MA10:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma10));
                combinedma20.setText("MA20:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma20));
                combinedma60.setText("MA60:" + indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma60));
                combinedema1.setText("EMA1:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema1));
                combinedema2.setText("EMA2:" + indicatorformat.format(mData.getemaDatas().get(h.getXIndex()).ema2));
                combinedup.setText("UP:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).up));
                combinedmb.setText("MB:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).mb));
                combineddn.setText("DN:" + indicatorformat.format(mData.getBollDatas().get(h.getXIndex()).dn));
                combineddif.setText("DIF:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DIFs));
                combineddea.setText("DEA:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).DEAs));
                combinedmacd.setText("MACD:" + indicatorformat.format(mData.getMacdDatas().get(h.getXIndex()).MACDs));
                combinedk.setText("K:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ks));
                combinedd.setText("D:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Ds));
                combinedj.setText("J:" + indicatorformat.format(mData.getKdjDatas().get(h.getXIndex()).Js));
                combinedrsi1.setText("RSI1:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi1));
                combinedrsi2.setText("RSI2:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi2));
                combinedrsi3.setText("RSI3:" + indicatorformat.format(mData.getRsiDatas().get(h.getXIndex()).rsi3));
            }

            @Override
            public void onNothingSelected() {

            }
        });


    }

    /**
     * Chart.clear drops each chart's data, so getData returns null afterwards. That lets
     * pollingKline fetch again and makes addKlineData and removeKlineData skip the charts.
     */
    private void KLineClear() {
        combinedchart.clear();
        macdCombinedChart.clear();
        combinedchartema.clear();
        combinedchartboll.clear();
        kdjCombinedChart.clear();
        rsiCombinedChart.clear();
    }

    /**
     * Installs reMatrix as the touch matrix of each candle chart and redraws, so a new series
     * starts at the same 5x horizontal zoom in all six charts.
     */
    private void MatrixRefresh() {

        combinedchart.getViewPortHandler().refresh(reMatrix, combinedchart, true);
        combinedchartema.getViewPortHandler().refresh(reMatrix, combinedchartema, true);
        combinedchartboll.getViewPortHandler().refresh(reMatrix, combinedchartboll, true);
        macdCombinedChart.getViewPortHandler().refresh(reMatrix, macdCombinedChart, true);
        kdjCombinedChart.getViewPortHandler().refresh(reMatrix, kdjCombinedChart, true);
        rsiCombinedChart.getViewPortHandler().refresh(reMatrix, rsiCombinedChart, true);


    }

    /**
     * Resets each candle chart's touch matrix to identity, dropping the zoom and pan of the
     * previous series. The K-line branches of defaultKLineSelected call it before MatrixRefresh.
     */
    private void MatrixReset() {
        combinedchart.getViewPortHandler().getMatrixTouch().reset();
        combinedchartema.getViewPortHandler().getMatrixTouch().reset();
        combinedchartboll.getViewPortHandler().getMatrixTouch().reset();
        macdCombinedChart.getViewPortHandler().getMatrixTouch().reset();
        kdjCombinedChart.getViewPortHandler().getMatrixTouch().reset();
        rsiCombinedChart.getViewPortHandler().getMatrixTouch().reset();
    }

    /**
     * Fills the MA/EMA/BOLL tab row and shows exactly one of the three containers per selected
     * tab; reselecting a tab changes nothing.
     */
    private void initMEBListener() {

        for (String title : sMEBTitles) {
            mMEBEntities.add(new TabEntity(title, 0, 0));
        }
        commontablayoutMEB.setTabData(mMEBEntities);
        commontablayoutMEB.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case tMA:
                        llEma.setVisibility(View.INVISIBLE);
                        llBoll.setVisibility(View.INVISIBLE);
                        llMa.setVisibility(View.VISIBLE);
                        break;
                    case tEMA:
                        llMa.setVisibility(View.INVISIBLE);
                        llBoll.setVisibility(View.INVISIBLE);
                        llEma.setVisibility(View.VISIBLE);
                        break;
                    case tBOLL:
                        llMa.setVisibility(View.INVISIBLE);
                        llEma.setVisibility(View.INVISIBLE);
                        llBoll.setVisibility(View.VISIBLE);
                        break;

                    // Positions outside 0..2 leave the visibility as it is.
                    default:
                        break;

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Same scheme for the MACD/KDJ/RSI row, with the tMACD..tRSI positions.
     */
    private void initMKRListener() {
        for (String title : sMKRTitles) {
            mMKREntities.add(new TabEntity(title, 0, 0));
        }
        commontablayoutMKR.setTabData(mMKREntities);
        commontablayoutMKR.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case tMACD:
                        llRsi.setVisibility(View.INVISIBLE);
                        llKdj.setVisibility(View.INVISIBLE);
                        llMacd.setVisibility(View.VISIBLE);
                        break;
                    case tKDJ:
                        llRsi.setVisibility(View.INVISIBLE);
                        llMacd.setVisibility(View.INVISIBLE);
                        llKdj.setVisibility(View.VISIBLE);
                        break;
                    case tRSI:
                        llMacd.setVisibility(View.INVISIBLE);
                        llKdj.setVisibility(View.INVISIBLE);
                        llRsi.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Turns on the drawing cache of all seven charts, then styles the minute chart and the six
     * candle charts.
     */
    private void initStockChart() {

        lineChart.setDrawingCacheEnabled(true);
        combinedchart.setDrawingCacheEnabled(true);
        combinedchartema.setDrawingCacheEnabled(true);
        combinedchartboll.setDrawingCacheEnabled(true);
        macdCombinedChart.setDrawingCacheEnabled(true);
        rsiCombinedChart.setDrawingCacheEnabled(true);
        kdjCombinedChart.setDrawingCacheEnabled(true);

        initMinute();
        initKLine();

    }

    /**
     * Styles the minute chart: no zooming, border and background in the chart background color, no
     * legend, and empty description and no-data text so nothing shows before the first load.
     */
    private void initMinute() {
        lineChart.setScaleEnabled(false);
        lineChart.setDrawBorders(true);
        lineChart.setBorderWidth(1);
        lineChart.setBorderColor(ContextCompat.getColor(mContext, R.color.klineBg));
        lineChart.setDescription("");
        lineChart.setNoDataText("");
        lineChart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.klineBg));

        Legend lineChartLegend = lineChart.getLegend();
        lineChartLegend.setEnabled(false);

        xAxisLine = lineChart.getXAxis();
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        /**
         * 左右YAxis是否显示label以及label显示的样式
         */
        axisLeftLine = lineChart.getAxisLeft();
        // Passing true forces exactly five evenly spaced price labels between the minimum and
        // maximum that setData sets later.
        axisLeftLine.setLabelCount(5, true);
        axisLeftLine.setDrawGridLines(false);
        axisLeftLine.setDrawAxisLine(false);
        axisLeftLine.setValueFormatter(new MyLYAxisValueFormatter());
        axisLeftLine.setGridColor(ContextCompat.getColor(mContext, R.color.klineBg));

        axisRightLine = lineChart.getAxisRight();
        // The right axis shows percent change; two forced labels put its labels at the minimum and
        // maximum only.
        axisRightLine.setLabelCount(2, true);
        axisRightLine.setValueFormatter(new MyRYAxisValueFormatter());
        axisRightLine.setGridColor(ContextCompat.getColor(mContext, R.color.klineBg));
        axisRightLine.setDrawGridLines(false);
        axisRightLine.setDrawAxisLine(false);

        xAxisLine.setGridColor(ContextCompat.getColor(mContext, R.color.klineBg));
        xAxisLine.setAxisLineColor(ContextCompat.getColor(mContext, R.color.klineBg));
        xAxisLine.setTextColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
    }

    /**
     * Applies one set of options to each of the six candle charts: dragging on, double-tap and
     * vertical zoom off, the y range fitted to the visible bars, and no fling. Price panes keep x
     * labels at the bottom with a dashed grid and five y labels. Lower panes draw the x axis on
     * top without grid lines and use three y labels. All right axes are hidden.
     */
    private void initKLine() {

        combinedchart.setDrawBorders(true);
        combinedchart.setBorderWidth(1);
        combinedchart.setBorderColor(ContextCompat.getColor(mContext, R.color.klineBg));
        combinedchart.setDescription("");
        combinedchart.setNoDataText("");
        combinedchart.setDragEnabled(true);// 是否可以拖拽
        combinedchart.setDoubleTapToZoomEnabled(false);
        combinedchart.setScaleYEnabled(false);// 是否可以缩放 y轴
        // Auto-scaling refits the y range to the visible bars on each pan or zoom; with vertical
        // zoom off, this is the only way the y range changes.
        combinedchart.setAutoScaleMinMaxEnabled(true);
        combinedchart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.klineBg));

        Legend combinedchartLegend = combinedchart.getLegend();
        combinedchartLegend.setEnabled(false);

        xAxisK = combinedchart.getXAxis();
        xAxisK.setDrawLabels(true);
        // Grid dashes are 10 long with gaps of 5, starting at phase 0.
        xAxisK.enableGridDashedLine(10f, 5f, 0f);
        xAxisK.setTextColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);
        /**
         * 左右YAxis是否显示label以及label显示的样式
         */
        axisLeftK = combinedchart.getAxisLeft();
        axisLeftK.setDrawGridLines(false);
        axisLeftK.setDrawAxisLine(false);
        axisLeftK.setDrawLabels(true);
        axisLeftK.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftK.setTextColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        axisLeftK.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        // Y labels are drawn inside the plot. setOffset later lines the panes up using the offsets
        // the charts actually computed.
        axisLeftK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftK.setLabelCount(5, true);

        axisRightK = combinedchart.getAxisRight();
        axisRightK.setDrawLabels(false);
        axisRightK.setDrawGridLines(false);
        axisRightK.setDrawAxisLine(false);
        axisRightK.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        axisRightK.setLabelCount(5, true);
        // Panning stops when the finger lifts; no fling carries the scroll on.
        combinedchart.setDragDecelerationEnabled(false);

        macdCombinedChart.setDrawBorders(true);
        macdCombinedChart.setBorderWidth(1);
        macdCombinedChart.setBorderColor(ContextCompat.getColor(mContext, R.color.klineBg));
        macdCombinedChart.setDescription("");
        macdCombinedChart.setNoDataText("");
        macdCombinedChart.setDragEnabled(true);// 是否可以拖拽
        macdCombinedChart.setDoubleTapToZoomEnabled(false);
        macdCombinedChart.setScaleYEnabled(false);// 是否可以缩放 y轴
        macdCombinedChart.setAutoScaleMinMaxEnabled(true);
        macdCombinedChart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.klineBg));

        Legend macdcombinedchartLegend = macdCombinedChart.getLegend();
        macdcombinedchartLegend.setEnabled(false);

        macdCombinedChart.getXAxis().setDrawGridLines(false);
        // Lower panes draw their x axis at the top, and because their x values are blank strings
        // they show no dates.
        macdCombinedChart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
        /**
         * 左右YAxis是否显示label以及label显示的样式
         */
        axisLeftMacd = macdCombinedChart.getAxisLeft();
        axisLeftMacd.setDrawGridLines(false);
        axisLeftMacd.setDrawAxisLine(false);
        axisLeftMacd.setDrawLabels(true);
        axisLeftMacd.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftMacd.setTextColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        axisLeftMacd.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        axisLeftMacd.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Three forced labels on the lower panes give the bottom, middle and top of the indicator
        // range.
        axisLeftMacd.setLabelCount(3, true);

        axisRightMacd = macdCombinedChart.getAxisRight();
        axisRightMacd.setDrawLabels(false);
        axisRightMacd.setDrawGridLines(false);
        axisRightMacd.setDrawAxisLine(false);
        axisRightMacd.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        axisRightMacd.setLabelCount(3, true);
        macdCombinedChart.setDragDecelerationEnabled(false);

        combinedchartema.setDrawBorders(true);
        combinedchartema.setBorderWidth(1);
        combinedchartema.setBorderColor(ContextCompat.getColor(mContext, R.color.klineBg));
        combinedchartema.setDescription("");
        combinedchartema.setNoDataText("");
        combinedchartema.setDragEnabled(true);// 是否可以拖拽
        combinedchartema.setDoubleTapToZoomEnabled(false);
        combinedchartema.setScaleYEnabled(false);// 是否可以缩放 y轴
        combinedchartema.setAutoScaleMinMaxEnabled(true);
        combinedchartema.setBackgroundColor(ContextCompat.getColor(mContext, R.color.klineBg));

        Legend combinedchartemaLegend = combinedchartema.getLegend();
        combinedchartemaLegend.setEnabled(false);

        xAxisEma = combinedchartema.getXAxis();
        xAxisEma.setDrawLabels(true);
        xAxisEma.enableGridDashedLine(10f, 5f, 0f);
        xAxisEma.setTextColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        xAxisEma.setPosition(XAxis.XAxisPosition.BOTTOM);
        /**
         * 左右YAxis是否显示label以及label显示的样式
         */
        axisLeftEma = combinedchartema.getAxisLeft();
        axisLeftEma.setDrawGridLines(false);
        axisLeftEma.setDrawAxisLine(false);
        axisLeftEma.setDrawLabels(true);
        axisLeftEma.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftEma.setTextColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        axisLeftEma.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        axisLeftEma.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftEma.setLabelCount(5, true);

        axisRightEma = combinedchartema.getAxisRight();
        axisRightEma.setDrawLabels(false);
        axisRightEma.setDrawGridLines(false);
        axisRightEma.setDrawAxisLine(false);
        axisRightEma.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        axisRightEma.setLabelCount(5, true);
        combinedchartema.setDragDecelerationEnabled(false);

        combinedchartboll.setDrawBorders(true);
        combinedchartboll.setBorderWidth(1);
        combinedchartboll.setBorderColor(ContextCompat.getColor(mContext, R.color.klineBg));
        combinedchartboll.setDescription("");
        combinedchartboll.setNoDataText("");
        combinedchartboll.setDragEnabled(true);// 是否可以拖拽
        combinedchartboll.setDoubleTapToZoomEnabled(false);
        combinedchartboll.setScaleYEnabled(false);// 是否可以缩放 y轴
        combinedchartboll.setAutoScaleMinMaxEnabled(true);
        combinedchartboll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.klineBg));


        Legend combinedchartbollLegend = combinedchartboll.getLegend();
        combinedchartbollLegend.setEnabled(false);

        xAxisBoll = combinedchartboll.getXAxis();
        xAxisBoll.setDrawLabels(true);
        xAxisBoll.enableGridDashedLine(10f, 5f, 0f);
        xAxisBoll.setTextColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        xAxisBoll.setPosition(XAxis.XAxisPosition.BOTTOM);
        /**
         * 左右YAxis是否显示label以及label显示的样式
         */
        axisLeftBoll = combinedchartboll.getAxisLeft();
        axisLeftBoll.setDrawGridLines(false);
        axisLeftBoll.setDrawAxisLine(false);
        axisLeftBoll.setDrawLabels(true);
        axisLeftBoll.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftBoll.setTextColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        axisLeftBoll.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        axisLeftBoll.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftBoll.setLabelCount(5, true);

        axisRightBoll = combinedchartboll.getAxisRight();
        axisRightBoll.setDrawLabels(false);
        axisRightBoll.setDrawGridLines(false);
        axisRightBoll.setDrawAxisLine(false);
        axisRightBoll.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        axisRightBoll.setLabelCount(5, true);
        combinedchartboll.setDragDecelerationEnabled(false);


        kdjCombinedChart.setDrawBorders(true);
        kdjCombinedChart.setBorderWidth(1);
        kdjCombinedChart.setBorderColor(ContextCompat.getColor(mContext, R.color.klineBg));
        kdjCombinedChart.setDescription("");
        kdjCombinedChart.setNoDataText("");
        kdjCombinedChart.setDragEnabled(true);// 是否可以拖拽
        kdjCombinedChart.setDoubleTapToZoomEnabled(false);
        kdjCombinedChart.setScaleYEnabled(false);// 是否可以缩放 y轴
        kdjCombinedChart.setAutoScaleMinMaxEnabled(true);
        kdjCombinedChart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.klineBg));


        Legend kdjcombinedchartLegend = kdjCombinedChart.getLegend();
        kdjcombinedchartLegend.setEnabled(false);

        kdjCombinedChart.getXAxis().setDrawGridLines(false);
        kdjCombinedChart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
        /**
         * 左右YAxis是否显示label以及label显示的样式
         */
        axisLeftKdj = kdjCombinedChart.getAxisLeft();
        axisLeftKdj.setDrawGridLines(false);
        axisLeftKdj.setDrawAxisLine(false);
        axisLeftKdj.setDrawLabels(true);
        axisLeftKdj.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftKdj.setTextColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        axisLeftKdj.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        axisLeftKdj.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftKdj.setLabelCount(3, true);

        axisRightKdj = kdjCombinedChart.getAxisRight();
        axisRightKdj.setDrawLabels(false);
        axisRightKdj.setDrawGridLines(false);
        axisRightKdj.setDrawAxisLine(false);
        axisRightKdj.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        axisRightKdj.setLabelCount(3, true);
        kdjCombinedChart.setDragDecelerationEnabled(false);


        rsiCombinedChart.setDrawBorders(true);
        rsiCombinedChart.setBorderWidth(1);
        rsiCombinedChart.setBorderColor(ContextCompat.getColor(mContext, R.color.klineBg));
        rsiCombinedChart.setDescription("");
        rsiCombinedChart.setNoDataText("");
        rsiCombinedChart.setDragEnabled(true);// 是否可以拖拽
        rsiCombinedChart.setDoubleTapToZoomEnabled(false);
        rsiCombinedChart.setScaleYEnabled(false);// 是否可以缩放 y轴
        rsiCombinedChart.setAutoScaleMinMaxEnabled(true);
        rsiCombinedChart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.klineBg));


        Legend rsicombinedchartLegend = rsiCombinedChart.getLegend();
        rsicombinedchartLegend.setEnabled(false);

        rsiCombinedChart.getXAxis().setDrawGridLines(false);
        rsiCombinedChart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
        /**
         * 左右YAxis是否显示label以及label显示的样式
         */
        axisLeftRsi = rsiCombinedChart.getAxisLeft();
        axisLeftRsi.setDrawGridLines(false);
        axisLeftRsi.setDrawAxisLine(false);
        axisLeftRsi.setDrawLabels(true);
        axisLeftRsi.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftRsi.setTextColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        axisLeftRsi.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        axisLeftRsi.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftRsi.setLabelCount(3, true);

        axisRightRsi = rsiCombinedChart.getAxisRight();
        axisRightRsi.setDrawLabels(false);
        axisRightRsi.setDrawGridLines(false);
        axisRightRsi.setDrawAxisLine(false);
        axisRightRsi.setGridColor(ContextCompat.getColor(mContext, R.color.minute_grayLine));
        axisRightRsi.setLabelCount(3, true);
        rsiCombinedChart.setDragDecelerationEnabled(false);

    }

    /**
     * Builds a matrix that only scales x by 5; every other entry is the identity. At scale 5
     * roughly a fifth of the x range fits in view, about 40 of 200 bars, within the 1 to 13 zoom
     * limits that setKlineData sets.
     */
    private void initMatrix() {
        reMatrixData[Matrix.MSCALE_X] = 5f;
        reMatrixData[Matrix.MSKEW_X] = 0f;
        reMatrixData[Matrix.MTRANS_X] = 0f;
        reMatrixData[Matrix.MSKEW_Y] = 0f;
        reMatrixData[Matrix.MSCALE_Y] = 1f;
        reMatrixData[Matrix.MTRANS_Y] = 0f;
        reMatrixData[Matrix.MPERSP_0] = 0f;
        reMatrixData[Matrix.MPERSP_1] = 0f;
        reMatrixData[Matrix.MPERSP_2] = 1f;

        reMatrix.setValues(reMatrixData);
    }


    /**
     * Passes the slot-keyed labels from setXLabels to the minute chart's x axis.
     */
    private void setShowLabels(SparseArray<String> labels) {
        xAxisLine.setXLabels(labels);
    }

    /**
     * Creates new left, right and top markers for the minute chart on each load and hands them to
     * the chart together with mData.
     */
    private void setMarkerView(DataParse mData) {
        MyLeftMarkerView leftmarkerview = new MyLeftMarkerView(mContext, R.layout.mymarkerview);
        MyRightMarkerView rightmarkerview = new MyRightMarkerView(mContext, R.layout.mymarkerview);
        MyTopMarkerView topmarkerview = new MyTopMarkerView(mContext, R.layout.mymarkerview);
        lineChart.setMarker(leftmarkerview, rightmarkerview, topmarkerview, mData);
    }

    /**
     * Cancels any pending minute request, then fetches the time-sharing plan only if the chart has
     * no line data. When data is present the call only cancels. eventBusEbuyRefresh clears the
     * chart before calling it, which forces the reload.
     */
    private void pollingMinute() {
        lineData = lineChart.getLineData();

        if (subscriptionMinute != null) {
            subscriptionMinute.unsubscribe();
        }
        if (lineData == null) {
            showLoading();
            subscriptionMinute = RetrofitUtil.newObserver(JeApi.Wrapper.getTimeSharingPlan(mSymbol), new NetReqObserver<TimeSharingPlan>() {
                @Override
                public void onSuccess(TimeSharingPlan timeSharingPlan) {
                    // Only code 200 is drawn; other codes go to _onError, which hides the loading
                    // view.
                    if (timeSharingPlan.getCode() == 200) {
                        hideLoading();
                        openDate = timeSharingPlan.getData().getOpen();
                        closeDate = timeSharingPlan.getData().getClose();
                        // Day of month of the open; quote handling compares it with a quote's day
                        // to tell whether the quote falls on a later day.
                        DTime = Integer.parseInt(openDate.substring(8, 10));
                        openTime = openDate.substring(11, 16);
                        closeTime = closeDate.substring(11, 16);
                        // Hours are taken between the first space and the first colon, so both
                        // one-digit and two-digit hours parse.
                        cTime = Integer.parseInt(closeDate.substring(closeDate.indexOf(" ") + 1, closeDate.indexOf(":")));
                        oTime = Integer.parseInt(openDate.substring(openDate.indexOf(" ") + 1, openDate.indexOf(":")));
                        // Session length in hours. With open hour 6 and close hour 5, (5 - 6) + 24
                        // = 23 hours, giving 1380 minute slots.
                        mTime = (cTime - oTime) + 24;
                        // Must follow the assignments above, because setXLabels reads openTime and
                        // mTime.
                        stringSparseArray = setXLabels();
                        // productClose was set by eventBusRefreshVSKLine before this request
                        // started.
                        createLineDataSet(timeSharingPlan, productClose);
                    } else {
                        _onError(new Error(timeSharingPlan.getMsg()));
                    }
                }

                @Override
                public void _onError(Throwable e) {
                    super._onError(e);
                    hideLoading();
                }
            });
        }

    }

    /**
     * parseMinutes fills mData with the minute series and its ranges relative to productClose;
     * setData then draws them.
     */
    private void createLineDataSet(TimeSharingPlan timeSharingPlan, float productClose) {
        mData.parseMinutes(timeSharingPlan, productClose);
        setData(mData);
    }

    /**
     * Draws a freshly parsed minute series. The axis ranges come from mData, the x range is fixed
     * to the whole session, and each minute sits at its slot key, so slots without data stay
     * empty.
     */
    private void setData(DataParse mData) {
        // The chart is revealed only in minute mode; a reply arriving after a switch to K-line
        // mode is drawn but stays hidden.
        if(ShowKLineOrMinute==0)
        lineChart.setVisibility(View.VISIBLE);
        setMarkerView(mData);
        setShowLabels(stringSparseArray);
        // The left axis spans mData's price range and the right axis spans its percent range.
        axisLeftLine.setAxisMinValue(mData.getMin());
        axisLeftLine.setAxisMaxValue(mData.getMax());
        axisRightLine.setAxisMinValue(mData.getPercentMin());
        axisRightLine.setAxisMaxValue(mData.getPercentMax());

        // Dashed line at 0 percent on the right axis marks the previous close.
        LimitLine ll = new LimitLine(0);
        ll.setLineWidth(1);
        ll.setLineColor(ContextCompat.getColor(mContext, R.color.minute_jizhun));
        ll.enableDashedLine(10, 10, 0);

        axisRightLine.addLimitLine(ll);
        axisRightLine.setBaseValue(0);

        LineDataSet set = new LineDataSet(null, "分时图");
        set.setDrawValues(false);
        set.setLineWidth(1f);
        set.setCircleRadius(2f);
        set.setDrawCircleHole(false);
        set.setCircleColor(ContextCompat.getColor(mContext, R.color.minute_blue));
        set.setColor(ContextCompat.getColor(mContext, R.color.minute_blue));// 颜色
        set.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        set.setDrawFilled(true);
        set.setFillColor(ContextCompat.getColor(mContext, R.color.minute_fill));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // A label array of mTime * 60 entries sets the x count, e.g. 1380 for a 23-hour session,
        // so slots 0..1379 exist before any data.
        lineData = new LineData(getMinuteCount());

        lineData.addDataSet(set);

        // SparseArray iterates its keys in ascending order, so entries are appended from left to
        // right; each key is a minute slot.
        for (int i = 0; i < mData.getmDatas().size(); i++) {
            int key = mData.getmDatas().keyAt(i);
            MinutesBean price = mData.getmDatas().get(key);
            lineData.addEntry(new Entry(price.price, key), 0);
        }

        // setData replaces any earlier line data of the chart, and invalidate redraws it.
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Places productQuote at the minute slot of productNewDate in both the chart and mData,
     * replacing any price already in that slot. The slot is the minutes since the open hour, minus
     * one. With open hour 6, a same-day 07:15 gives (1 * 60 + 15) - 1 = 74. A 02:30 on a later day
     * gives ((2 - 6 + 24) * 60 + 30) - 1 = 1229.
     */
    private void addMinute() {
        if (lineChart.getLineData() != null) {
            MinutesBean m = new MinutesBean();
            int key;
            String mSTime = productNewDate;
            float mCurrentQuote = productQuote;

            // Only the day-of-month difference is checked; any nonzero difference adds 24 hours.
            int mDifferDay = Integer.parseInt(mSTime.substring(8, 10)) - DTime;
            int mCurrentHour = Integer.parseInt(mSTime.substring(mSTime.indexOf(" ") + 1, mSTime.indexOf(":")));
            // Minutes are read at characters 14-15, while the hour is located by the space and the
            // colon.
            int mCurrentMinute = Integer.parseInt(mSTime.substring(14, 16));

            // Same-day quotes count from the open hour. A later day adds 24 hours, so slots after
            // midnight continue after the evening slots.
            if (mDifferDay == 0) {
                key = ((mCurrentHour - oTime) * 60 + mCurrentMinute) - 1;
            } else {
                key = ((mCurrentHour - oTime + 24) * 60 + mCurrentMinute) - 1;
            }

            m.time = mSTime.substring(11, 16);
            m.price = mCurrentQuote;
            // Change and ratio against the previous close: a close of 100 and a price of 101.5
            // give cha 1.5 and percent 0.015, shown as 1.50% on the right axis.
            m.cha = m.price - productClose;
            m.percent = m.cha / productClose;

            // A free slot gets a new entry. For an occupied slot, the chart entry and the mData
            // value are removed first, so each slot holds one price.
            if (((ILineDataSet) lineData.getDataSetByIndex(0)).getEntryForXIndex(key) == null) {
                mData.getmDatas().put(key, m);
                lineData.addEntry(new Entry((float) m.price, key), 0);
            } else {
                lineData.removeEntry(key, 0);
                mData.getmDatas().remove(key);
                mData.getmDatas().put(key, m);
                lineData.addEntry(new Entry((float) m.price, key), 0);
            }

            // notifyDataSetChanged recomputes the ranges after the entries change; invalidate then
            // redraws.
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();

        }
    }

    /**
     * Cancels any pending bar request and fetches bars of the given type only while the price pane
     * has no data. defaultKLineSelected clears the charts first to make that true.
     */
    private void pollingKline(int type) {
        if (subscriptionKline != null) {
            subscriptionKline.unsubscribe();
        }
        // An existing series is kept as it is; only an empty price pane triggers the request and
        // the loading view.
        if (combinedchart.getData() == null) {
            showLoading();
            subscriptionKline = RetrofitUtil.newObserver(JeApi.Wrapper.getKLine(type, mSymbol), new NetReqObserver<KLine>() {
                @Override
                public void onSuccess(KLine kLine) {
                    // A 200 reply becomes the new raw series in lkline. isadd is cleared so that
                    // removeKlineData does nothing until the first bar has been appended.
                    if (kLine.getCode() == 200) {
                        hideLoading();
                        lkline = kLine;
                        isadd = false;
                        // type is passed on so the newest-bar request that setKlineData triggers
                        // uses the same interval.
                        createKlineDataSet(kLine, type);
                    } else {
                        // Non-200 replies go to _onError, which hides the loading view.
                        _onError(new Error(kLine.getMsg()));
                    }
                }

                @Override
                public void _onError(Throwable e) {
                    super._onError(e);
                    hideLoading();
                }
            });
        }
    }

    /**
     * calculate fills mData's bar map and indicator lists from the reply; setKlineData then draws
     * all six charts from them.
     */
    private void createKlineDataSet(KLine kLine, int type) {
        mData.calculate(kLine);
        setKlineData(mData, type);
    }

    /**
     * One marker instance, together with mData, is shared by the three price panes.
     */
    private void setKlineMarkerView(DataParse mData) {
        MyCombinedMarkerView combinedmarkerview = new MyCombinedMarkerView(mContext, R.layout.combinedmarkerview);
        combinedchart.setMarker(combinedmarkerview, mData);
        combinedchartema.setMarker(combinedmarkerview, mData);
        combinedchartboll.setMarker(combinedmarkerview, mData);

    }


    /**
     * Rebuilds all six candle charts from mData, aligns their plot areas, scrolls to the newest
     * bar and fills the labels with its values. It then posts AddLastVSKlineData to fetch the
     * newest bar. Each chart gets one entry per bar at the same x index, so highlights, gestures
     * and appends can use one index for all of them.
     */
    private void setKlineData(DataParse mData, int type) {
        setKlineMarkerView(mData);
        // xVals holds the bar dates for the price panes. NullxVals holds the same number of blank
        // strings for the lower panes, so all six x ranges match.
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<String> NullxVals = new ArrayList<String>();
        ArrayList<CandleEntry> candleEntries = new ArrayList<>();
        ArrayList<Entry> line5Entries = new ArrayList<>();
        ArrayList<Entry> line10Entries = new ArrayList<>();
        ArrayList<Entry> line20Entries = new ArrayList<>();
        ArrayList<Entry> line60Entries = new ArrayList<>();
        ArrayList<Entry> difEntries = new ArrayList<>();
        ArrayList<Entry> deaEntries = new ArrayList<>();
        ArrayList<BarEntry> macdEntries = new ArrayList<>();


        ArrayList<Entry> ema1Entries = new ArrayList<>();
        ArrayList<Entry> ema2Entries = new ArrayList<>();

        ArrayList<Entry> upEntries = new ArrayList<>();
        ArrayList<Entry> mbEntries = new ArrayList<>();
        ArrayList<Entry> dnEntries = new ArrayList<>();

        ArrayList<Entry> ksEntries = new ArrayList<>();
        ArrayList<Entry> dsEntries = new ArrayList<>();
        ArrayList<Entry> jsEntries = new ArrayList<>();

        ArrayList<Entry> rsi1Entries = new ArrayList<>();
        ArrayList<Entry> rsi2Entries = new ArrayList<>();
        ArrayList<Entry> rsi3Entries = new ArrayList<>();

        ArrayList<CandleEntry> kdjcandleEntries = new ArrayList<>();
        ArrayList<CandleEntry> rsicandleEntries = new ArrayList<>();
        ArrayList<String> kdjxVals = new ArrayList<String>();
        // 数据集
        for (int i = 0; i < mData.getmKdatas().size(); i++) {
            int key = mData.getmKdatas().keyAt(i);
            xVals.add(mData.getmKdatas().get(key).date);
            NullxVals.add("");
            difEntries.add(new Entry((float) mData.getMacdDatas().get(key).DIFs, key));
            deaEntries.add(new Entry((float) mData.getMacdDatas().get(key).DEAs, key));
            macdEntries.add(new BarEntry((float) mData.getMacdDatas().get(key).MACDs, key));
            line5Entries.add(new Entry((float) mData.getmaDatas().get(key).ma5, key));
            line10Entries.add(new Entry((float) mData.getmaDatas().get(key).ma10, key));
            line20Entries.add(new Entry((float) mData.getmaDatas().get(key).ma20, key));
            line60Entries.add(new Entry((float) mData.getmaDatas().get(key).ma60, key));

            ema1Entries.add(new Entry((float) mData.getemaDatas().get(key).ema1, key));
            ema2Entries.add(new Entry((float) mData.getemaDatas().get(key).ema2, key));

            upEntries.add(new Entry((float) mData.getBollDatas().get(key).up, key));
            mbEntries.add(new Entry((float) mData.getBollDatas().get(key).mb, key));
            dnEntries.add(new Entry((float) mData.getBollDatas().get(key).dn, key));

            ksEntries.add(new Entry((float) mData.getKdjDatas().get(key).Ks, key));
            dsEntries.add(new Entry((float) mData.getKdjDatas().get(key).Ds, key));
            jsEntries.add(new Entry((float) mData.getKdjDatas().get(key).Js, key));

            rsi1Entries.add(new Entry((float) mData.getRsiDatas().get(key).rsi1, key));
            rsi2Entries.add(new Entry((float) mData.getRsiDatas().get(key).rsi2, key));
            rsi3Entries.add(new Entry((float) mData.getRsiDatas().get(key).rsi3, key));

            // CandleEntry takes x, then high, low, open and close.
            candleEntries.add(new CandleEntry(key, mData.getmKdatas().get(key).high, mData.getmKdatas().get(key).low, mData.getmKdatas().get(key).open, mData.getmKdatas().get(key).close));

        }


        // The KDJ and RSI panes also get one white candle at x 0 whose four values all equal the
        // first K or RSI1 value. An empty bar series fails on get(0) here.
        kdjcandleEntries.add(new CandleEntry(0, mData.getKdjDatas().get(0).Ks, mData.getKdjDatas().get(0).Ks, mData.getKdjDatas().get(0).Ks, mData.getKdjDatas().get(0).Ks));
        rsicandleEntries.add(new CandleEntry(0, mData.getRsiDatas().get(0).rsi1, mData.getRsiDatas().get(0).rsi1, mData.getRsiDatas().get(0).rsi1, mData.getRsiDatas().get(0).rsi1));
        // One blank label matches that single candle entry.
        kdjxVals.add("");

        //K线的设置
        CandleDataSet candleDataSet = new CandleDataSet(candleEntries, "KLINE");
        // Falling bars are green and rising bars red, both filled. Bars with equal open and close
        // are gray, and wicks take the candle color.
        candleDataSet.setDecreasingColor(ContextCompat.getColor(mContext, R.color.green));
        candleDataSet.setIncreasingColor(ContextCompat.getColor(mContext, R.color.red));
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setHighlightEnabled(true);
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setNeutralColor(ContextCompat.getColor(mContext, R.color.gray));
        candleDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        candleDataSet.setDrawValues(false);
        candleDataSet.setShadowWidth(1f);
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        CandleData candleData = new CandleData(xVals, candleDataSet);

        LineDataSet ma5DataSet = new LineDataSet(line5Entries, "MA5");
        // Only MA5 has highlighting on, so a tap on the price pane resolves through a single line
        // set; the other MA sets cannot be selected.
        ma5DataSet.setHighlightEnabled(true);
        ma5DataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        ma5DataSet.setDrawValues(false);
        ma5DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma5));
        ma5DataSet.setLineWidth(1f);
        ma5DataSet.setDrawCircles(false);
        ma5DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet ma10DataSet = new LineDataSet(line10Entries, "MA10");
        ma10DataSet.setHighlightEnabled(false);
        ma10DataSet.setDrawValues(false);
        ma10DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma10));
        ma10DataSet.setLineWidth(1f);
        ma10DataSet.setDrawCircles(false);
        ma10DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet ma20DataSet = new LineDataSet(line20Entries, "MA20");
        ma20DataSet.setHighlightEnabled(false);
        ma20DataSet.setDrawValues(false);
        ma20DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma20));
        ma20DataSet.setLineWidth(1f);
        ma20DataSet.setDrawCircles(false);
        ma20DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet ma60DataSet = new LineDataSet(line60Entries, "MA60");
        ma60DataSet.setHighlightEnabled(false);
        ma60DataSet.setDrawValues(false);
        ma60DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma60));
        ma60DataSet.setLineWidth(1f);
        ma60DataSet.setDrawCircles(false);
        ma60DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // 将数据的依次加进去
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(ma5DataSet);
        sets.add(ma10DataSet);
        sets.add(ma20DataSet);
        sets.add(ma60DataSet);
        // Candles and MA lines share xVals inside one CombinedData for the price pane.
        LineData linemaData = new LineData(xVals, sets);
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(candleData);
        combinedData.setData(linemaData);
        combinedchart.setData(combinedData);

        // Zoom on x is limited to 1..13; culcMaxscale and culcMinscale ignore the bar count.
        ViewPortHandler viewPortHandlerCombin = combinedchart.getViewPortHandler();
        viewPortHandlerCombin.setMaximumScaleX(culcMaxscale((float) xVals.size()));
        viewPortHandlerCombin.setMinimumScaleX(culcMinscale((float) xVals.size()));

        BarDataSet macdDataSet = new BarDataSet(macdEntries, "MACD");
        macdDataSet.setHighlightEnabled(false);
        macdDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        macdDataSet.setDrawValues(false);
        // MACD bars, DIF and DEA all use the blank labels. The bar set has highlighting off, so
        // selections in this pane go through DIF.
        BarData macdData = new BarData(NullxVals, macdDataSet);
        LineDataSet difDataSet = new LineDataSet(difEntries, "DIF");
        difDataSet.setLineWidth(1f);
        difDataSet.setHighlightEnabled(true);
        // Only the vertical highlight line is drawn, so a highlight marks a bar without a
        // horizontal rule at the DIF value.
        difDataSet.setDrawHorizontalHighlightIndicator(false);
        difDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        difDataSet.setDrawCircles(false);
        difDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        difDataSet.setDrawValues(false);
        difDataSet.setColor(ContextCompat.getColor(mContext, R.color.dif));
        LineDataSet deaDataSet = new LineDataSet(deaEntries, "DEA");
        deaDataSet.setLineWidth(1f);
        deaDataSet.setHighlightEnabled(false);
        deaDataSet.setDrawCircles(false);
        deaDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        deaDataSet.setDrawValues(false);
        deaDataSet.setColor(ContextCompat.getColor(mContext, R.color.dea));
        ArrayList<ILineDataSet> macdsets = new ArrayList<ILineDataSet>();
        macdsets.add(difDataSet);
        macdsets.add(deaDataSet);
        LineData macdlineData = new LineData(NullxVals, macdsets);
        // MACD bars and lines share the blank labels inside one CombinedData.
        CombinedData macdcombinedData = new CombinedData(NullxVals);
        macdcombinedData.setData(macdData);
        macdcombinedData.setData(macdlineData);
        macdCombinedChart.setData(macdcombinedData);
        ViewPortHandler viewPortHandlerMacdCombin = macdCombinedChart.getViewPortHandler();
        viewPortHandlerMacdCombin.setMaximumScaleX(culcMaxscale((float) NullxVals.size()));
        viewPortHandlerMacdCombin.setMinimumScaleX(culcMinscale((float) NullxVals.size()));

        LineDataSet ema1DataSet = new LineDataSet(ema1Entries, "EMA1");
        ema1DataSet.setHighlightEnabled(true);
        ema1DataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        ema1DataSet.setDrawValues(false);
        ema1DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma5));
        ema1DataSet.setLineWidth(1f);
        ema1DataSet.setDrawCircles(false);
        ema1DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet ema2DataSet = new LineDataSet(ema2Entries, "EMA2");
        ema2DataSet.setHighlightEnabled(false);
        ema2DataSet.setDrawValues(false);
        ema2DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma10));
        ema2DataSet.setLineWidth(1f);
        ema2DataSet.setDrawCircles(false);
        ema2DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        ArrayList<ILineDataSet> Emasets = new ArrayList<ILineDataSet>();
        Emasets.add(ema1DataSet);
        Emasets.add(ema2DataSet);
        // The EMA lines reuse the MA5 and MA10 colors.
        LineData lineemaData = new LineData(xVals, Emasets);
        CombinedData combinedemaData = new CombinedData(xVals);
        // The same candleData object goes into the price, EMA and BOLL panes, so an entry added to
        // one pane's candle set is in all three.
        combinedemaData.setData(candleData);
        combinedemaData.setData(lineemaData);

        combinedchartema.setData(combinedemaData);

        ViewPortHandler viewPortHandlerEmaCombin = combinedchartema.getViewPortHandler();
        viewPortHandlerEmaCombin.setMaximumScaleX(culcMaxscale((float) xVals.size()));
        viewPortHandlerEmaCombin.setMinimumScaleX(culcMinscale((float) xVals.size()));

        LineDataSet upDataSet = new LineDataSet(upEntries, "UP");
        upDataSet.setHighlightEnabled(false);
        upDataSet.setDrawValues(false);
        upDataSet.setColor(ContextCompat.getColor(mContext, R.color.ma5));
        upDataSet.setLineWidth(1f);
        upDataSet.setDrawCircles(false);
        upDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet mbDataSet = new LineDataSet(mbEntries, "MB");
        // MB is the BOLL set with highlighting on; the lower panes' selection listeners target it
        // as data set 1.
        mbDataSet.setHighlightEnabled(true);
        mbDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        mbDataSet.setDrawValues(false);
        mbDataSet.setColor(ContextCompat.getColor(mContext, R.color.ma10));
        mbDataSet.setLineWidth(1f);
        mbDataSet.setDrawCircles(false);
        mbDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet dnDataSet = new LineDataSet(dnEntries, "DN");
        dnDataSet.setHighlightEnabled(false);
        dnDataSet.setDrawValues(false);
        dnDataSet.setColor(ContextCompat.getColor(mContext, R.color.ma20));
        dnDataSet.setLineWidth(1f);
        dnDataSet.setDrawCircles(false);
        dnDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        ArrayList<ILineDataSet> Bollsets = new ArrayList<ILineDataSet>();
        Bollsets.add(upDataSet);
        Bollsets.add(mbDataSet);
        Bollsets.add(dnDataSet);
        LineData linebollData = new LineData(xVals, Bollsets);
        CombinedData combinedbollData = new CombinedData(xVals);
        combinedbollData.setData(candleData);
        combinedbollData.setData(linebollData);

        combinedchartboll.setData(combinedbollData);
        ViewPortHandler viewPortHandlerBollCombin = combinedchartboll.getViewPortHandler();
        viewPortHandlerBollCombin.setMaximumScaleX(culcMaxscale((float) xVals.size()));
        viewPortHandlerBollCombin.setMinimumScaleX(culcMinscale((float) xVals.size()));


        // Candle set of the single white entry built above, with a 0.1 bar space.
        CandleDataSet kdjcandleDataSet = new CandleDataSet(kdjcandleEntries, "KDJLINE");
        kdjcandleDataSet.setDecreasingColor(Color.WHITE);
        kdjcandleDataSet.setIncreasingColor(Color.WHITE);
        kdjcandleDataSet.setHighlightEnabled(false);
        kdjcandleDataSet.setShadowColorSameAsCandle(true);
        kdjcandleDataSet.setNeutralColor(Color.WHITE);
        kdjcandleDataSet.setDrawValues(false);
        kdjcandleDataSet.setBarSpace(0.1f);
        kdjcandleDataSet.setShadowWidth(1f);
        kdjcandleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        CandleData kdjcandleData = new CandleData(kdjxVals, kdjcandleDataSet);
        LineDataSet kDataSet = new LineDataSet(ksEntries, "K");
        kDataSet.setHighlightEnabled(true);
        kDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        kDataSet.setDrawHorizontalHighlightIndicator(false);
        kDataSet.setDrawValues(false);
        kDataSet.setColor(ContextCompat.getColor(mContext, R.color.ma5));
        kDataSet.setLineWidth(1f);
        kDataSet.setDrawCircles(false);
        kDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet dDataSet = new LineDataSet(dsEntries, "D");
        dDataSet.setHighlightEnabled(false);
        dDataSet.setDrawValues(false);
        dDataSet.setColor(ContextCompat.getColor(mContext, R.color.ma10));
        dDataSet.setLineWidth(1f);
        dDataSet.setDrawCircles(false);
        dDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet jDataSet = new LineDataSet(jsEntries, "J");
        jDataSet.setHighlightEnabled(false);
        jDataSet.setDrawValues(false);
        jDataSet.setColor(ContextCompat.getColor(mContext, R.color.ma20));
        jDataSet.setLineWidth(1f);
        jDataSet.setDrawCircles(false);
        jDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        ArrayList<ILineDataSet> Kdjsets = new ArrayList<ILineDataSet>();
        Kdjsets.add(kDataSet);
        Kdjsets.add(dDataSet);
        Kdjsets.add(jDataSet);
        // KDJ lines use the blank labels. K has highlighting on and, like DIF, draws no horizontal
        // highlight line.
        LineData linekdjData = new LineData(NullxVals, Kdjsets);
        CombinedData combinedkdjData = new CombinedData(NullxVals);
        combinedkdjData.setData(linekdjData);
        combinedkdjData.setData(kdjcandleData);
        kdjCombinedChart.setData(combinedkdjData);
        ViewPortHandler viewPortHandlerKdjCombin = kdjCombinedChart.getViewPortHandler();
        viewPortHandlerKdjCombin.setMaximumScaleX(culcMaxscale((float) NullxVals.size()));
        viewPortHandlerKdjCombin.setMinimumScaleX(culcMinscale((float) NullxVals.size()));


        CandleDataSet rsicandleDataSet = new CandleDataSet(rsicandleEntries, "RSILINE");
        rsicandleDataSet.setDecreasingColor(Color.WHITE);
        rsicandleDataSet.setIncreasingColor(Color.WHITE);
        rsicandleDataSet.setHighlightEnabled(false);
        rsicandleDataSet.setShadowColorSameAsCandle(true);
        rsicandleDataSet.setNeutralColor(Color.WHITE);
        rsicandleDataSet.setDrawValues(false);
        rsicandleDataSet.setBarSpace(0.1f);
        rsicandleDataSet.setShadowWidth(1f);
        rsicandleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // The RSI candle reuses the one-entry blank label list of the KDJ candle.
        CandleData rsicandleData = new CandleData(kdjxVals, rsicandleDataSet);
        LineDataSet rsi1DataSet = new LineDataSet(rsi1Entries, "RSI1");
        rsi1DataSet.setHighlightEnabled(true);
        rsi1DataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        rsi1DataSet.setDrawHorizontalHighlightIndicator(false);
        rsi1DataSet.setDrawValues(false);
        rsi1DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma5));
        rsi1DataSet.setLineWidth(1f);
        rsi1DataSet.setDrawCircles(false);
        rsi1DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet rsi2DataSet = new LineDataSet(rsi2Entries, "RSI2");
        rsi2DataSet.setHighlightEnabled(false);
        rsi2DataSet.setDrawValues(false);
        rsi2DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma10));
        rsi2DataSet.setLineWidth(1f);
        rsi2DataSet.setDrawCircles(false);
        rsi2DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet rsi3DataSet = new LineDataSet(rsi3Entries, "RSI3");
        rsi3DataSet.setHighlightEnabled(false);
        rsi3DataSet.setDrawValues(false);
        rsi3DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma20));
        rsi3DataSet.setLineWidth(1f);
        rsi3DataSet.setDrawCircles(false);
        rsi3DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        ArrayList<ILineDataSet> rsisets = new ArrayList<ILineDataSet>();
        rsisets.add(rsi1DataSet);
        rsisets.add(rsi2DataSet);
        rsisets.add(rsi3DataSet);
        LineData linersiData = new LineData(NullxVals, rsisets);
        CombinedData combinedrsiData = new CombinedData(NullxVals);
        combinedrsiData.setData(linersiData);
        combinedrsiData.setData(rsicandleData);
        rsiCombinedChart.setData(combinedrsiData);
        ViewPortHandler viewPortHandlerRsiCombin = rsiCombinedChart.getViewPortHandler();
        viewPortHandlerRsiCombin.setMaximumScaleX(culcMaxscale((float) NullxVals.size()));
        viewPortHandlerRsiCombin.setMinimumScaleX(culcMinscale((float) NullxVals.size()));
        // The charts are revealed only in K-line mode, so bars that arrive after a switch to
        // minute mode stay hidden.
        if(ShowKLineOrMinute==1)
            combinedLL.setVisibility(View.VISIBLE);
        // Runs after all six charts have received data, so it reads the offsets their viewports
        // hold for the new labels.
        setOffset();
        // Moves each view's left edge toward the last bar at x = size - 1 (199 for 200 bars). The
        // pan limits stop at the right end, so the newest bars are shown.
        combinedchart.moveViewToX(mData.getmKdatas().size() - 1);
        macdCombinedChart.moveViewToX(mData.getmKdatas().size() - 1);
        combinedchartema.moveViewToX(mData.getmKdatas().size() - 1);
        combinedchartboll.moveViewToX(mData.getmKdatas().size() - 1);
        kdjCombinedChart.moveViewToX(mData.getmKdatas().size() - 1);
        rsiCombinedChart.moveViewToX(mData.getmKdatas().size() - 1);
        // The labels start at the values of the newest bar.
        combinedma5.setText("MA5:" + indicatorformat.format(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma5));
        combinedma10.setText("MA10:" + indicatorformat.format(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma10));
        combinedma20.setText("MA20:" + indicatorformat.format(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma20));
        combinedma60.setText("MA60:" + indicatorformat.format(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma60));
        combinedema1.setText("EMA1:" + indicatorformat.format(mData.getemaDatas().get(mData.getemaDatas().size() - 1).ema1));
        combinedema2.setText("EMA2:" + indicatorformat.format(mData.getemaDatas().get(mData.getemaDatas().size() - 1).ema2));
        combinedup.setText("UP:" + indicatorformat.format(mData.getBollDatas().get(mData.getBollDatas().size() - 1).up));
        combinedmb.setText("MB:" + indicatorformat.format(mData.getBollDatas().get(mData.getBollDatas().size() - 1).mb));
        combineddn.setText("DN:" + indicatorformat.format(mData.getBollDatas().get(mData.getBollDatas().size() - 1).dn));
        combineddif.setText("DIF:" + indicatorformat.format(mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).DIFs));
        combineddea.setText("DEA:" + indicatorformat.format(mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).DEAs));
        combinedmacd.setText("MACD:" + indicatorformat.format(mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).MACDs));
        combinedk.setText("K:" + indicatorformat.format(mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Ks));
        combinedd.setText("D:" + indicatorformat.format(mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Ds));
        combinedj.setText("J:" + indicatorformat.format(mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Js));
        combinedrsi1.setText("RSI1:" + indicatorformat.format(mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi1));
        combinedrsi2.setText("RSI2:" + indicatorformat.format(mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi2));
        combinedrsi3.setText("RSI3:" + indicatorformat.format(mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi3));
        combinedchart.invalidate();
        macdCombinedChart.invalidate();
        combinedchartema.invalidate();
        combinedchartboll.invalidate();
        kdjCombinedChart.invalidate();
        rsiCombinedChart.invalidate();
        // Posted with the default thread mode, so eventBusAddLastKlineData on this instance runs
        // at once on this thread and starts the newest-bar request.
        VVEvents.AddLastVSKlineData addLastKlineData = new VVEvents.AddLastVSKlineData();
        addLastKlineData.type = type;
        EventBus.getDefault().post(addLastKlineData);

    }

    /**
     * Requests the newest bar of the event's type. It appends the bar to lkline as one raw row
     * with its end date, runs calculate again, and adds the resulting last values to the charts.
     * If the charts were cleared in the meantime, addKlineData skips them.
     */
    @Subscribe
    public void eventBusAddLastKlineData(VVEvents.AddLastVSKlineData event) {
        if (event != null) {
            if (subscriptionLastKline != null) {
                subscriptionLastKline.unsubscribe();
            }
            subscriptionLastKline = RetrofitUtil.newObserver(JeApi.Wrapper.getLastKLine(event.type, mSymbol), new NetReqObserver<LastKline>() {
                @Override
                public void onSuccess(LastKline lastKline) {
                    // The raw row values go in the order open, close, low, high, the same order
                    // the refresh path in eventBusEbuyRefresh uses.
                    List<Float> lastObject = new ArrayList<>();
                    lastObject.add(0, Float.valueOf(lastKline.getData().getOpen()));
                    lastObject.add(1, Float.valueOf(lastKline.getData().getClose()));
                    lastObject.add(2, Float.valueOf(lastKline.getData().getLow()));
                    lastObject.add(3, Float.valueOf(lastKline.getData().getHigh()));
                    // The end date is appended in step with the data row, keeping the date and
                    // data lists the same length.
                    lkline.getData().getDateList().add(lkline.getData().getDateList().size(), lastKline.getData().getEndDate());
                    lkline.getData().getDataList().add(lkline.getData().getDataList().size(), lastObject);
                    // calculate receives the whole raw series with the new row at its end;
                    // addKlineData then reads the last element of each list.
                    mData.calculate(lkline);
                    addKlineData();
                }
            });
        }
    }

    /**
     * Appends the last bar in mData to each of the six charts at x = size - 1 (200 after a 201-bar
     * calculate), using the data set order from setKlineData. It also adds a matching x value, so
     * labels and entries stay aligned. Nothing happens if any chart has been cleared, as after a
     * mode switch.
     */
    private void addKlineData() {
        if (combinedchart.getData() != null &&
                macdCombinedChart.getData() != null && combinedchartema.getData() != null && combinedchartboll.getData() != null && kdjCombinedChart.getData() != null && rsiCombinedChart.getData() != null) {

            // Data sets 0..3 of the price pane's line data are MA5, MA10, MA20 and MA60.
            combinedchart.getData().getLineData().addEntry(new Entry((float) mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma5, mData.getmaDatas().size() - 1), 0);
            combinedchart.getData().getLineData().addEntry(new Entry((float) mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma10, mData.getmaDatas().size() - 1), 1);
            combinedchart.getData().getLineData().addEntry(new Entry((float) mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma20, mData.getmaDatas().size() - 1), 2);
            combinedchart.getData().getLineData().addEntry(new Entry((float) mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma60, mData.getmaDatas().size() - 1), 3);
            combinedchart.getData().getCandleData().addEntry(new CandleEntry(mData.getmKdatas().size() - 1, mData.getmKdatas().get(mData.getmKdatas().size() - 1).high, mData.getmKdatas().get(mData.getmKdatas().size() - 1).low, mData.getmKdatas().get(mData.getmKdatas().size() - 1).open, mData.getmKdatas().get(mData.getmKdatas().size() - 1).close), 0);
            combinedchart.getData().addXValue(mData.getmKdatas().get(mData.getmKdatas().size() - 1).date);

            // In the MACD pane the bar set is index 0 of the bar data; in its line data DIF is set
            // 0 and DEA is set 1.
            macdCombinedChart.getData().getBarData().addEntry(new BarEntry((float) mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).MACDs, mData.getMacdDatas().size() - 1), 0);
            macdCombinedChart.getData().getLineData().addEntry(new Entry((float) mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).DEAs, mData.getMacdDatas().size() - 1), 1);
            macdCombinedChart.getData().getLineData().addEntry(new Entry((float) mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).DIFs, mData.getMacdDatas().size() - 1), 0);
            // The lower panes get a blank x value so their count stays equal to the price panes.
            macdCombinedChart.getData().addXValue("");

            combinedchartema.getData().getLineData().addEntry(new Entry((float) mData.getemaDatas().get(mData.getemaDatas().size() - 1).ema1, mData.getemaDatas().size() - 1), 0);
            combinedchartema.getData().getLineData().addEntry(new Entry((float) mData.getemaDatas().get(mData.getemaDatas().size() - 1).ema2, mData.getemaDatas().size() - 1), 1);
            combinedchartema.getData().getCandleData().addEntry(new CandleEntry(mData.getmKdatas().size() - 1, mData.getmKdatas().get(mData.getmKdatas().size() - 1).high, mData.getmKdatas().get(mData.getmKdatas().size() - 1).low, mData.getmKdatas().get(mData.getmKdatas().size() - 1).open, mData.getmKdatas().get(mData.getmKdatas().size() - 1).close), 0);
            combinedchartema.getData().addXValue(mData.getmKdatas().get(mData.getmKdatas().size() - 1).date);

            combinedchartboll.getData().getLineData().addEntry(new Entry((float) mData.getBollDatas().get(mData.getBollDatas().size() - 1).up, mData.getBollDatas().size() - 1), 0);
            combinedchartboll.getData().getLineData().addEntry(new Entry((float) mData.getBollDatas().get(mData.getBollDatas().size() - 1).mb, mData.getBollDatas().size() - 1), 1);
            combinedchartboll.getData().getLineData().addEntry(new Entry((float) mData.getBollDatas().get(mData.getBollDatas().size() - 1).dn, mData.getBollDatas().size() - 1), 2);
            combinedchartboll.getData().getCandleData().addEntry(new CandleEntry(mData.getmKdatas().size() - 1, mData.getmKdatas().get(mData.getmKdatas().size() - 1).high, mData.getmKdatas().get(mData.getmKdatas().size() - 1).low, mData.getmKdatas().get(mData.getmKdatas().size() - 1).open, mData.getmKdatas().get(mData.getmKdatas().size() - 1).close), 0);
            combinedchartboll.getData().addXValue(mData.getmKdatas().get(mData.getmKdatas().size() - 1).date);

            kdjCombinedChart.getData().getLineData().addEntry(new Entry((float) mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Ks, mData.getKdjDatas().size() - 1), 0);
            kdjCombinedChart.getData().getLineData().addEntry(new Entry((float) mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Ds, mData.getKdjDatas().size() - 1), 1);
            kdjCombinedChart.getData().getLineData().addEntry(new Entry((float) mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Js, mData.getKdjDatas().size() - 1), 2);
            kdjCombinedChart.getData().addXValue("");

            rsiCombinedChart.getData().getLineData().addEntry(new Entry((float) mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi1, mData.getRsiDatas().size() - 1), 0);
            rsiCombinedChart.getData().getLineData().addEntry(new Entry((float) mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi2, mData.getRsiDatas().size() - 1), 1);
            rsiCombinedChart.getData().getLineData().addEntry(new Entry((float) mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi3, mData.getRsiDatas().size() - 1), 2);
            rsiCombinedChart.getData().addXValue("");

            // Each chart recomputes its ranges before redrawing, so the new bar counts toward the
            // auto-scaled y range.
            combinedchart.notifyDataSetChanged();
            combinedchart.invalidate();
            macdCombinedChart.notifyDataSetChanged();
            macdCombinedChart.invalidate();
            combinedchartema.notifyDataSetChanged();
            combinedchartema.invalidate();
            combinedchartboll.notifyDataSetChanged();
            combinedchartboll.invalidate();
            kdjCombinedChart.notifyDataSetChanged();
            kdjCombinedChart.invalidate();
            rsiCombinedChart.notifyDataSetChanged();
            rsiCombinedChart.invalidate();
            // From now on a refresh may drop this bar again through removeKlineData.
            isadd = true;
        }
    }

    /**
     * Lines up the plot areas of the three price panes with the three lower panes, using each
     * group's largest left and smallest right offset. If the price panes' left is smaller, they
     * get the gap as extra left offset: 40 px against 60 px adds 20 px. If their right is not
     * smaller, they get bottom minus top as extra right offset: 30 px against 20 px gives -10 px.
     * The lower panes then get fixed offsets transLeft and transRight.
     */
    private void setOffset() {
        float cleft = combinedchart.getViewPortHandler().offsetLeft();
        float cright = combinedchart.getViewPortHandler().offsetRight();
        float eleft = combinedchartema.getViewPortHandler().offsetLeft();
        float eright = combinedchartema.getViewPortHandler().offsetRight();
        float bleft = combinedchartboll.getViewPortHandler().offsetLeft();
        float bright = combinedchartboll.getViewPortHandler().offsetRight();
        float mleft = macdCombinedChart.getViewPortHandler().offsetLeft();
        float mright = macdCombinedChart.getViewPortHandler().offsetRight();
        float mbottom = macdCombinedChart.getViewPortHandler().offsetBottom();
        float mtop = macdCombinedChart.getViewPortHandler().offsetTop();
        float kleft = kdjCombinedChart.getViewPortHandler().offsetLeft();
        float kright = kdjCombinedChart.getViewPortHandler().offsetRight();
        float kbottom = kdjCombinedChart.getViewPortHandler().offsetBottom();
        float ktop = kdjCombinedChart.getViewPortHandler().offsetTop();
        float rleft = rsiCombinedChart.getViewPortHandler().offsetLeft();
        float rright = rsiCombinedChart.getViewPortHandler().offsetRight();
        float rbottom = rsiCombinedChart.getViewPortHandler().offsetBottom();
        float rtop = rsiCombinedChart.getViewPortHandler().offsetTop();

        // Largest left offset among the price panes, found by comparing the three values pairwise.
        float topmaxLeft = cleft > eleft ? cleft : eleft;
        topmaxLeft = topmaxLeft > bleft ? topmaxLeft : bleft;
        float topminRight = cright < eright ? cright : eright;
        topminRight = topminRight < bright ? topminRight : bright;
        // The same two extremes for the lower panes.
        float bottommaxLeft = mleft > kleft ? mleft : kleft;
        bottommaxLeft = bottommaxLeft > rleft ? bottommaxLeft : rleft;
        float bottomminRight = mright < kright ? mright : kright;
        bottomminRight = bottomminRight < rright ? bottomminRight : rright;
        float transLeft, transRight;
        if (topmaxLeft < bottommaxLeft) {
            float value = (bottommaxLeft - topmaxLeft);
            // setExtraLeftOffset takes dp, so the pixel gap is converted first.
            value = Utils.convertPixelsToDp(value);

            combinedchart.setExtraLeftOffset(value);
            combinedchartema.setExtraLeftOffset(value);
            combinedchartboll.setExtraLeftOffset(value);
            // setViewPortOffsets fixes the offsets and turns off automatic offset calculation for
            // that chart.
            combinedchart.setViewPortOffsets(combinedchart.getViewPortHandler().offsetLeft(), combinedchart.getViewPortHandler().offsetTop(), combinedchart.getViewPortHandler().offsetRight(), combinedchart.getViewPortHandler().offsetBottom());
            combinedchartema.setViewPortOffsets(combinedchartema.getViewPortHandler().offsetLeft(), combinedchartema.getViewPortHandler().offsetTop(), combinedchartema.getViewPortHandler().offsetRight(), combinedchartema.getViewPortHandler().offsetBottom());
            combinedchartboll.setViewPortOffsets(combinedchartboll.getViewPortHandler().offsetLeft(), combinedchartboll.getViewPortHandler().offsetTop(), combinedchartboll.getViewPortHandler().offsetRight(), combinedchartboll.getViewPortHandler().offsetBottom());
            transLeft = bottommaxLeft;
        } else {
            // The price panes already reserve at least as much left space, so the lower panes take
            // that value.
            transLeft = topmaxLeft;
        }
        if (topminRight < bottomminRight) {
            // The price panes' right offset is the smaller one here, so the lower panes adopt it
            // unchanged.
            transRight = topminRight;
        } else {
            float value = (bottomminRight - topminRight);
            value = Utils.convertPixelsToDp(value);
            combinedchart.setExtraRightOffset(value);
            combinedchartema.setExtraRightOffset(value);
            combinedchartboll.setExtraRightOffset(value);
            combinedchart.setViewPortOffsets(combinedchart.getViewPortHandler().offsetLeft(), combinedchart.getViewPortHandler().offsetTop(), combinedchart.getViewPortHandler().offsetRight(), combinedchart.getViewPortHandler().offsetBottom());
            combinedchartema.setViewPortOffsets(combinedchartema.getViewPortHandler().offsetLeft(), combinedchartema.getViewPortHandler().offsetTop(), combinedchartema.getViewPortHandler().offsetRight(), combinedchartema.getViewPortHandler().offsetBottom());
            combinedchartboll.setViewPortOffsets(combinedchartboll.getViewPortHandler().offsetLeft(), combinedchartboll.getViewPortHandler().offsetTop(), combinedchartboll.getViewPortHandler().offsetRight(), combinedchartboll.getViewPortHandler().offsetBottom());
            transRight = bottomminRight;
        }
        // The lower panes keep their own top and bottom offsets and take the shared left and
        // right.
        macdCombinedChart.setViewPortOffsets(transLeft, mtop, transRight, mbottom);
        kdjCombinedChart.setViewPortOffsets(transLeft, ktop, transRight, kbottom);
        rsiCombinedChart.setViewPortOffsets(transLeft, rtop, transRight, rbottom);
    }

    /**
     * Minimum x zoom of 1, which shows the whole series; the count parameter is not used.
     */
    private float culcMinscale(float count) {
        return 1f;
    }

    /**
     * Maximum x zoom of 13 for any count.
     */
    private float culcMaxscale(float count) {
        return 13f;
    }

    /**
     * Drops the last bar from the raw response, every chart and every indicator list. This happens
     * when the fetched candle's start time differs from the date of the last stored bar. The start
     * time is characters 5–15: month, day, hour and minute. Nothing happens before the first
     * append has set isadd, nor once a switch has cleared the charts.
     */
    private void removeKlineData(LastKline lastKline) {
        if (isadd && combinedchart.getData() != null) {
            // Start-date characters 5-15 are compared with the stored date string of the last bar,
            // so the stored dates must use that same layout for a match.
            if (!lastKline.getData().getStartDate().substring(5, 16).equals(mData.getmKdatas().get(mData.getmKdatas().size() - 1).date)) {
                // The raw lists are trimmed first, so the next calculate leaves out the dropped
                // bar.
                lkline.getData().getDateList().remove(lkline.getData().getDateList().size() - 1);
                lkline.getData().getDataList().remove(lkline.getData().getDataList().size() - 1);
                // Chart entries are removed at the last index while the lists still hold that bar;
                // each list is trimmed only after its chart entries and x value are gone.
                combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 0);
                combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 1);
                combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 2);
                combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 3);
                combinedchart.getData().getCandleData().removeEntry(mData.getmKdatas().size() - 1, 0);
                combinedchart.getData().removeXValue(mData.getmaDatas().size() - 1);
                mData.getmaDatas().remove(mData.getmaDatas().size() - 1);

                combinedchartema.getData().getLineData().removeEntry(mData.getemaDatas().size() - 1, 0);
                combinedchartema.getData().getLineData().removeEntry(mData.getemaDatas().size() - 1, 1);
                combinedchartema.getData().getCandleData().removeEntry(mData.getmKdatas().size() - 1, 0);
                combinedchartema.getData().removeXValue(mData.getemaDatas().size() - 1);
                mData.getemaDatas().remove(mData.getemaDatas().size() - 1);

                combinedchartboll.getData().getLineData().removeEntry(mData.getBollDatas().size() - 1, 0);
                combinedchartboll.getData().getLineData().removeEntry(mData.getBollDatas().size() - 1, 1);
                combinedchartboll.getData().getLineData().removeEntry(mData.getBollDatas().size() - 1, 2);
                combinedchartboll.getData().getCandleData().removeEntry(mData.getmKdatas().size() - 1, 0);
                combinedchartboll.getData().removeXValue(mData.getBollDatas().size() - 1);
                mData.getBollDatas().remove(mData.getBollDatas().size() - 1);
                // mKdatas shrinks only after the three price panes have used its last index for
                // their candle removals; moving this line earlier would shift those indexes.
                mData.getmKdatas().remove(mData.getmKdatas().size() - 1);

                kdjCombinedChart.getData().getLineData().removeEntry(mData.getKdjDatas().size() - 1, 0);
                kdjCombinedChart.getData().getLineData().removeEntry(mData.getKdjDatas().size() - 1, 1);
                kdjCombinedChart.getData().getLineData().removeEntry(mData.getKdjDatas().size() - 1, 2);
                kdjCombinedChart.getData().removeXValue(mData.getKdjDatas().size() - 1);
                mData.getKdjDatas().remove(mData.getKdjDatas().size() - 1);

                rsiCombinedChart.getData().getLineData().removeEntry(mData.getRsiDatas().size() - 1, 0);
                rsiCombinedChart.getData().getLineData().removeEntry(mData.getRsiDatas().size() - 1, 1);
                rsiCombinedChart.getData().getLineData().removeEntry(mData.getRsiDatas().size() - 1, 2);
                rsiCombinedChart.getData().removeXValue(mData.getRsiDatas().size() - 1);
                mData.getRsiDatas().remove(mData.getRsiDatas().size() - 1);

                macdCombinedChart.getData().getLineData().removeEntry(mData.getMacdDatas().size() - 1, 0);
                macdCombinedChart.getData().getLineData().removeEntry(mData.getMacdDatas().size() - 1, 1);
                macdCombinedChart.getData().getBarData().removeEntry(mData.getMacdDatas().size() - 1, 0);
                macdCombinedChart.getData().removeXValue(mData.getMacdDatas().size() - 1);
                mData.getMacdDatas().remove(mData.getMacdDatas().size() - 1);


                // Ranges are recomputed after the removals; the caller appends the fetched bar
                // right after this returns.
                combinedchart.notifyDataSetChanged();
                combinedchart.invalidate();
                macdCombinedChart.notifyDataSetChanged();
                macdCombinedChart.invalidate();
                combinedchartema.notifyDataSetChanged();
                combinedchartema.invalidate();
                combinedchartboll.notifyDataSetChanged();
                combinedchartboll.invalidate();
                kdjCombinedChart.notifyDataSetChanged();
                kdjCombinedChart.invalidate();
                rsiCombinedChart.notifyDataSetChanged();
                rsiCombinedChart.invalidate();

            }
        }
    }

    /**
     * Reacts to a new quote snapshot for mSymbol. In K-line mode it refetches the newest bar. In
     * minute mode it either reloads the whole minute series at the end of the session range or
     * writes the new quote into its minute slot.
     */
    @Subscribe
    public void eventBusEbuyRefresh(VVEvents.RefreshQuote event) {
        // An empty or unset symbol skips all handling.
        if (!TextUtils.isEmpty(mSymbol)) {
            // The latest candle is fetched only when this symbol's quote changed between the
            // previous and the current snapshot, and only outside time-sharing mode once the bars
            // are loaded.
            if (MainApplication.preResult != null && MainApplication.preResult.getData().get(mSymbol).getQuote() != MainApplication.newResult.getData().get(mSymbol).getQuote()) {
                if (KLineType != TimeSharing && combinedchart.getData() != null) {
                    //判断添加还是删除KLINE
                    if (subscriptionLastKline != null) {
                        subscriptionLastKline.unsubscribe();
                    }
                    // Each refresh replaces the pending newest-bar request, so only the reply to
                    // the latest snapshot is applied.
                    subscriptionLastKline = RetrofitUtil.newObserver(JeApi.Wrapper.getLastKLine(KLineType, mSymbol), new NetReqObserver<LastKline>() {
                        @Override
                        public void onSuccess(LastKline lastKline) {
                            // The previously appended bar is dropped if its start time has moved
                            // on. Either way, the fetched candle is then appended with its end
                            // date and the series is recalculated.
                            removeKlineData(lastKline);
                            List<Float> lastObject = new ArrayList<>();
                            lastObject.add(0, Float.valueOf(lastKline.getData().getOpen()));
                            lastObject.add(1, Float.valueOf(lastKline.getData().getClose()));
                            lastObject.add(2, Float.valueOf(lastKline.getData().getLow()));
                            lastObject.add(3, Float.valueOf(lastKline.getData().getHigh()));
                            lkline.getData().getDateList().add(lkline.getData().getDateList().size(), lastKline.getData().getEndDate());
                            lkline.getData().getDataList().add(lkline.getData().getDataList().size(), lastObject);
                            mData.calculate(lkline);
                            addKlineData();
                        }
                    });

                }
            }
            // Minute mode handles each snapshot, even one whose quote did not change, so the
            // end-of-session check runs every time.
            if (KLineType == TimeSharing) {
                // When the last filled slot reaches the end of the session range, the whole minute
                // chart is dropped and reloaded. With 1380 slots, a last key of 1379 gives 1379 +
                // 1 >= 1380 and triggers the reload. The slot check runs only while line data
                // exists and holds a minute.
                if (lineChart.getLineData() != null && mData.getmDatas().size() > 0 && mData.getmDatas().keyAt(mData.getmDatas().size() - 1) + 1 >= lineChart.getLineData().getXValCount()) {
                    // Clearing leaves getLineData null, which makes pollingMinute fetch the
                    // session again instead of only cancelling.
                    lineData.clearValues();
                    lineChart.clear();
                    pollingMinute();
                } else {
                    // Below the session end, the quote is written only if it changed since the
                    // previous snapshot.
                    if (MainApplication.preResult != null && MainApplication.preResult.getData().get(mSymbol).getQuote() != MainApplication.newResult.getData().get(mSymbol).getQuote()) {
                        if (lineChart.getLineData() != null) {
                            MinutesBean m = new MinutesBean();
                            int key;
                            // The slot comes from the snapshot's creation time, using the same
                            // arithmetic as addMinute: open hour 6 and a same-day 09:41 give (3 *
                            // 60 + 41) - 1 = 220.
                            String mSTime = MainApplication.newResult.getData().get(mSymbol).getCreateDate();
                            float mCurrentQuote = (float) MainApplication.newResult.getData().get(mSymbol).getQuote();

                            int mDifferDay = Integer.parseInt(mSTime.substring(8, 10)) - DTime;
                            int mCurrentHour = Integer.parseInt(mSTime.substring(mSTime.indexOf(" ") + 1, mSTime.indexOf(":")));
                            int mCurrentMinute = Integer.parseInt(mSTime.substring(14, 16));

                            if (mDifferDay == 0) {
                                key = ((mCurrentHour - oTime) * 60 + mCurrentMinute) - 1;
                            } else {
                                key = ((mCurrentHour - oTime + 24) * 60 + mCurrentMinute) - 1;
                            }

                            m.time = mSTime.substring(11, 16);
                            m.price = mCurrentQuote;
                            // Change and percent are measured against productClose, the previous
                            // close set by RefreshVSKLine.
                            m.cha = m.price - productClose;
                            m.percent = m.cha / productClose;

                            // An occupied slot is removed and added again, so it holds only the
                            // latest quote.
                            if (((ILineDataSet) lineData.getDataSetByIndex(0)).getEntryForXIndex(key) == null) {
                                mData.getmDatas().put(key, m);
                                lineData.addEntry(new Entry((float) m.price, key), 0);
                            } else {
                                lineData.removeEntry(key, 0);
                                mData.getmDatas().remove(key);
                                mData.getmDatas().put(key, m);
                                lineData.addEntry(new Entry((float) m.price, key), 0);
                            }

                            lineChart.notifyDataSetChanged();
                            lineChart.invalidate();

                        }
                    }
                }
            }
        }

    }

    /**
     * Builds five x labels: one at slot 0 and one at the last slot of each quarter of the session,
     * each showing the open time plus that quarter's minutes. With mTime 23 and an open of 06:00,
     * the slots are 0, 344, 689, 1034 and 1379. Their labels are 06:00, 11:45, 17:30, 23:15 and
     * 05:00, the last wrapping past midnight.
     */
    private SparseArray<String> setXLabels() {
        SparseArray<String> xLabels = new SparseArray<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date nowDate = null;
        // If openTime does not parse, the stack trace is printed and nowDate stays null, so the
        // first put below throws.
        try {
            nowDate = simpleDateFormat.parse(openTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        xLabels.put(0, simpleDateFormat.format(nowDate.getTime()));
        // Offsets are int milliseconds: 23 * 15 * 60000 = 20,700,000, far below the int limit,
        // which the largest offset reaches only for sessions above 596 hours.
        xLabels.put(mTime * 15 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 15 * 1000 * 60));
        xLabels.put(mTime * 30 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 30 * 1000 * 60));
        xLabels.put(mTime * 45 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 45 * 1000 * 60));
        xLabels.put(mTime * 60 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 60 * 1000 * 60));

        return xLabels;
    }


    /**
     * Returns mTime * 60 null labels; only the length matters, as it sets the minute chart's x
     * count (1380 for 23 hours). A negative mTime would throw NegativeArraySizeException.
     */
    private String[] getMinuteCount() {

        return new String[mTime * 60];
    }

    /**
     * Forces a fresh minute load. Existing line data is cleared so the chart holds none, the
     * pending request is cancelled, and the time-sharing plan is fetched again without the loading
     * view.
     */
    private void changeMinuteData() {
        if (lineChart.getLineData() != null) {
            lineData.clearValues();
            lineChart.clear();
        }
        // After the clear this is null, so the fetch below runs.
        lineData = lineChart.getLineData();

        if (subscriptionMinute != null) {
            subscriptionMinute.unsubscribe();
        }
        if (lineData == null) {
            subscriptionMinute = RetrofitUtil.newObserver(JeApi.Wrapper.getTimeSharingPlan(mSymbol), new NetReqObserver<TimeSharingPlan>() {
                @Override
                public void onSuccess(TimeSharingPlan timeSharingPlan) {
                    // Same parsing as in pollingMinute, without hiding a loading view, since none
                    // was shown.
                    if (timeSharingPlan.getCode() == 200) {
                        openDate = timeSharingPlan.getData().getOpen();
                        closeDate = timeSharingPlan.getData().getClose();
                        DTime = Integer.parseInt(openDate.substring(8, 10));
                        openTime = openDate.substring(11, 16);
                        closeTime = closeDate.substring(11, 16);
                        cTime = Integer.parseInt(closeDate.substring(closeDate.indexOf(" ") + 1, closeDate.indexOf(":")));
                        oTime = Integer.parseInt(openDate.substring(openDate.indexOf(" ") + 1, openDate.indexOf(":")));
                        mTime = (cTime - oTime) + 24;
                        // The old label map is emptied before setXLabels creates its replacement.
                        stringSparseArray.clear();
                        stringSparseArray = setXLabels();
                        createLineDataSet(timeSharingPlan, productClose);
                    } else {
                        _onError(new Error(timeSharingPlan.getMsg()));
                    }
                }

                // Errors go only to the base handler; no loading view is open here.
                @Override
                public void _onError(Throwable e) {
                    super._onError(e);
                }
            });
        }
    }

    /**
     * Switches the display for a position. Position 0 reloads the minute series. Positions 1..6
     * clear the candle charts, reset the zoom to 5x and request bars of types 7, 2, 3, 4, 5 and 6.
     * Both views are hidden until their data arrives; any other position does nothing.
     */
    private void defaultKLineSelected(int position) {
        switch (position) {
            case 0:
                // Minute mode only resets the zoom. Clearing the candle charts makes addKlineData
                // and removeKlineData skip them.
                MatrixReset();
                KLineClear();
                lineChart.setVisibility(View.INVISIBLE);
                combinedLL.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 0;
                changeMinuteData();
                KLineType = TimeSharing;
                break;
            case 1:
                MatrixReset();
                MatrixRefresh();
                KLineClear();
                lineChart.setVisibility(View.INVISIBLE);
                combinedLL.setVisibility(View.INVISIBLE);
                // ShowKLineOrMinute is set before the request, so setKlineData reveals the charts
                // when the reply arrives.
                ShowKLineOrMinute = 1;
                // Position 1 requests type 7.
                pollingKline(7);
                // KLineType is set after the request starts. The reply arrives in a later
                // callback, and the request callback carries its own copy of the type.
                KLineType = 7;
                break;
            case 2:
                MatrixReset();
                MatrixRefresh();
                KLineClear();
                lineChart.setVisibility(View.INVISIBLE);
                combinedLL.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 1;
                pollingKline(FiveMinutes);
                KLineType = FiveMinutes;
                break;
            case 3:
                MatrixReset();
                MatrixRefresh();
                KLineClear();
                lineChart.setVisibility(View.INVISIBLE);
                combinedLL.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 1;
                pollingKline(FifteenMinutes);
                KLineType = FifteenMinutes;
                break;
            case 4:
                MatrixReset();
                MatrixRefresh();
                KLineClear();
                lineChart.setVisibility(View.INVISIBLE);
                combinedLL.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 1;
                pollingKline(ThirtyMinutes);
                KLineType = ThirtyMinutes;
                break;
            case 5:
                MatrixReset();
                MatrixRefresh();
                KLineClear();
                lineChart.setVisibility(View.INVISIBLE);
                combinedLL.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 1;
                pollingKline(AnHour);
                KLineType = AnHour;
                break;
            case 6:
                MatrixReset();
                MatrixRefresh();
                KLineClear();
                lineChart.setVisibility(View.INVISIBLE);
                combinedLL.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 1;
                pollingKline(FourHours);
                KLineType = FourHours;
                break;
            default:
                break;
        }
    }

    /**
     * Sticky and delivered on the main thread, so the last posted RefreshVSKLine reaches this
     * instance when it registers in createViewInstance. A view created after the event still loads
     * its symbol.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusRefreshVSKLine(VVEvents.RefreshVSKLine event) {
        if (event != null) {
            mSymbol = event.mSymbol;
            // The previous close comes from the current quote snapshot. It must be set before the
            // switch, since minute replies use it as their base.
            productClose = (float) MainApplication.newResult.getData().get(mSymbol).getyQuote();
            defaultKLineSelected(event.type);
        }
    }

    /**
     * Y labels of the candle panes, with one or two decimals: 12 prints as 12.0 and 3.14159 as
     * 3.14. A new DecimalFormat is created for each label.
     */
    public class MyKLYAxisValueFormatter implements YAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            DecimalFormat mFormat = new DecimalFormat("###0.0#");
            return mFormat.format(value);
        }
    }

    /**
     * Percent labels of the minute chart's right axis. The % pattern multiplies by 100, so 0.015
     * prints as 1.50% and -0.2 as -20.00%.
     */
    public class MyRYAxisValueFormatter implements YAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            DecimalFormat mFormat = new DecimalFormat("#0.00%");
            return mFormat.format(value);
        }
    }

    /**
     * Price labels of the minute chart's left axis, using the same pattern as the candle
     * formatter.
     */
    public class MyLYAxisValueFormatter implements YAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            DecimalFormat mFormat = new DecimalFormat("###0.0#");
            return mFormat.format(value);
        }
    }

}
