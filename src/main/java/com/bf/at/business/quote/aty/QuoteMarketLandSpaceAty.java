/*
 * Shows one contract full-screen, either as a session minute chart or as six linked K-line charts,
 * under a header with the current price and its change. The three K-line charts on top overlay MA,
 * EMA or BOLL on candles, and the three below show MACD, KDJ or RSI. Starting prices come from
 * intent extras. Minute series, full K-line history and the latest bar are fetched from JeApi
 * through RetrofitUtil, and quote refreshes arrive as EventBus events that read MainApplication's
 * newResult and preResult. Every chart, marker and gesture listener reads the one DataParse,
 * mData, which parseMinutes or calculate refills before the charts are rebuilt. Picking a period
 * clears both chart kinds; setKlineData then draws the history and posts an event whose handler
 * fetches and appends the latest bar, and later quote changes refresh that bar or add a minute
 * point.
 */
package com.bf.at.business.quote.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.LastKline;
import com.bf.at.business.market.bean.QueryQuoteMap;
import com.bf.at.business.market.service.QueryQutoteAndGetTodayKLineService;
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
import com.bf.at.business.stockchart.bean.BollBean;
import com.bf.at.business.stockchart.bean.EMABean;
import com.bf.at.business.stockchart.bean.KDJBean;
import com.bf.at.business.stockchart.bean.KLine;
import com.bf.at.business.stockchart.bean.KLineBean;
import com.bf.at.business.stockchart.bean.MABean;
import com.bf.at.business.stockchart.bean.MacdBean;
import com.bf.at.business.stockchart.bean.MinutesBean;
import com.bf.at.business.stockchart.bean.RSIBean;
import com.bf.at.business.stockchart.bean.TimeSharingPlan;
import com.bf.at.business.stockchart.util.DataParse;
import com.bf.at.waveLoading.Wave;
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

import rx.Subscription;

/**
 * Kline和Minutes
 */
@SuppressLint(value = "Registered")

public class QuoteMarketLandSpaceAty extends FragmentActivity {
    /**
     * Created by ButterKnife in onCreate and released in onDestroy, after releaseData has finished
     * with the bound views.
     */
    protected Unbinder unBinder;
    //行情合约
    DecimalFormat productZhangdieperformat;
    /**
     * Formats the absolute change with up to four decimals. The pattern has no sign for rises, so
     * callers prepend "+" when the change is positive.
     */
    DecimalFormat numformat;
    /**
     * Used for all eighteen indicator labels above and below the K-line charts, giving at most two
     * decimals.
     */
    DecimalFormat indicatorformat;
    /**
     * X-axis labels for the minute chart, keyed by minute index; replaced by setXLabels each time
     * a minute series loads.
     */
    SparseArray<String> stringSparseArray;
    /**
     * Carries the Wave drawable as its left compound drawable; showLoading and hideLoading toggle
     * it around network calls.
     */
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.tv_preClose)
    TextView tvPreClose;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_low)
    TextView tvLow;
    @BindView(R.id.tv_ProductName)
    TextView tvProductName;
    @BindView(R.id.tv_CurrentPrice)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_UpDown)
    TextView tvUpDown;
    @BindView(R.id.tv_UpDownPercent)
    TextView tvUpDownPercent;
    /**
     * Read from the "symbol" extra. It is sent with every minute, K-line and last-bar request and
     * used as the key into the quote result maps.
     */
    private String mSymbol;
    @BindView(R.id.line_chart)
    MyLineChart lineChart;
    /**
     * Data of the minute chart, replaced in setData. lineChart.getLineData() being null is what
     * lets the minute fetch methods send a request.
     */
    LineData lineData;
    /**
     * One parser shared by the minute chart, all K-line charts, the markers and the gesture
     * listeners. parseMinutes and calculate refill it, so the labels and charts read whatever the
     * latest parse left.
     */
    private DataParse mData;
    MyXAxis xAxisLine;
    MyYAxis axisLeftLine;
    MyYAxis axisRightLine;
    /**
     * Time of the last quote change: starts as the "newDate" extra and is replaced in pollingQuote
     * when the quote moves. addMinute slices it into a minute key.
     */
    private String productNewDate;
    /**
     * Read from the "contractName" extra and shown as the header title.
     */
    String contractName;
    /**
     * The header prices. Quote, high and low are refreshed by pollingQuote; open and previous
     * close stay as the intent gave them.
     */
    private float productQuote;
    private float productOpen;
    private float productClose;
    /**
     * Quote minus previous close. Its sign picks red, green or black for the header, and it
     * divided by productClose gives the percent change.
     */
    private float productZhangdie;
    private float productHigh;
    private float productLow;
    /**
     * Period buttons. Time-sharing shows the minute chart, and each other button loads a K-line of
     * its own type code.
     */
    @BindView(R.id.rg_KlineChoose)
    RadioGroup rgKlineChoose;
    /**
     * Switches the lower panel between MACD, KDJ and RSI.
     */
    @BindView(R.id.rg_IndicatorsMKR)
    RadioGroup rgIndicatorsMKR;
    /**
     * Switches the upper panel between MA, EMA and BOLL overlays.
     */
    @BindView(R.id.rg_IndicatorsMEB)
    RadioGroup rgIndicatorsMEB;
    @BindView(R.id.ll_macd)
    LinearLayout llMacd;
    @BindView(R.id.macdCombinedChart)
    CombinedChart macdCombinedChart;
    @BindView(R.id.combinedchart)
    MyCombinedChart combinedchart;
    @BindView(R.id.combined_ma5)
    TextView combinedma5;
    @BindView(R.id.combined_ma10)
    TextView combinedma10;
    @BindView(R.id.combined_ma20)
    TextView combinedma20;
    @BindView(R.id.combined_ma60)
    TextView combinedma60;
    @BindView(R.id.kdjCombinedChart)
    CombinedChart kdjCombinedChart;
    @BindView(R.id.ll_rsi)
    LinearLayout llRsi;
    @BindView(R.id.rsiCombinedChart)
    CombinedChart rsiCombinedChart;
    @BindView(R.id.combined_rsi1)
    TextView combinedrsi1;
    @BindView(R.id.combined_rsi2)
    TextView combinedrsi2;
    @BindView(R.id.combined_rsi3)
    TextView combinedrsi3;
    @BindView(R.id.combined_ll)
    RelativeLayout combinedLL;
    @BindView(R.id.ll_ma)
    LinearLayout llMa;
    @BindView(R.id.ll_ema)
    LinearLayout llEma;
    @BindView(R.id.combinedchart_ema)
    MyCombinedChart combinedchartema;
    @BindView(R.id.ll_boll)
    LinearLayout llBoll;
    @BindView(R.id.combinedchart_boll)
    MyCombinedChart combinedchartboll;
    @BindView(R.id.combined_ema1)
    TextView combinedema1;
    @BindView(R.id.combined_ema2)
    TextView combinedema2;
    @BindView(R.id.combined_dn)
    TextView combineddn;
    @BindView(R.id.combined_mb)
    TextView combinedmb;
    @BindView(R.id.combined_up)
    TextView combinedup;
    @BindView(R.id.combined_macd)
    TextView combinedmacd;
    @BindView(R.id.combined_dea)
    TextView combineddea;
    @BindView(R.id.combined_dif)
    TextView combineddif;
    @BindView(R.id.combined_k)
    TextView combinedk;
    @BindView(R.id.combined_d)
    TextView combinedd;
    @BindView(R.id.combined_j)
    TextView combinedj;
    @BindView(R.id.ll_kdj)
    LinearLayout llKdj;
    /**
     * Animated loading icon. It is created in initData, so showLoading cannot run before initData.
     */
    private Wave mWaveDrawable;
    YAxis axisLeftK;
    YAxis axisRightK;
    YAxis axisLeftMacd;
    YAxis axisRightMacd;
    XAxis xAxisEma;
    YAxis axisLeftEma;
    YAxis axisRightEma;
    YAxis axisLeftBoll;
    YAxis axisRightBoll;
    YAxis axisLeftKdj;
    YAxis axisRightKdj;
    YAxis axisLeftRsi;
    YAxis axisRightRsi;
    XAxis xAxisK;
    XAxis xAxisBoll;
    /**
     * Full open and close date-time strings from the minute response. Hours, minutes and the day
     * are sliced out of them by fixed character positions.
     */
    String openDate;
    String closeDate;
    /**
     * HH:mm slices of openDate and closeDate. openTime is the base time for the minute axis
     * labels.
     */
    String openTime;
    String closeTime;
    /**
     * Hours covered by the minute window, computed as cTime - oTime + 24. The minute chart has
     * mTime * 60 x slots.
     */
    int mTime;
    /**
     * Hour of the session open. Every minute key is counted from this hour.
     */
    int oTime;
    /**
     * Hour of the session close, used only to compute mTime.
     */
    int cTime;
    /**
     * Day-of-month of the session open. A quote stamped with a different day has 24 hours added to
     * its hour offset.
     */
    int DTime;
    /**
     * Each request kind keeps one subscription. A new request first unsubscribes the old one, so a
     * stale response cannot land after a newer one starts.
     */
    private Subscription subscriptionKline = null;
    private Subscription subscriptionMinute = null;
    private Subscription subscriptionLastKline = null;
    protected Context mContext;
    /**
     * 0 means time-sharing; otherwise it holds the period code sent to getKLine and getLastKLine
     * (7, 2, 3, 4, 5 or 6, by button). The quote refresh handler branches on it.
     */
    int KLineType = 0;
    /**
     * 0 for minute view, 1 for K-line view. setData and setKlineData check it, so a response that
     * arrives after the user has switched views does not make its chart visible.
     */
    int ShowKLineOrMinute = 0;
    /**
     * False after a full K-line load; true once addKlineData has appended a fetched bar.
     * removeKlineData only strips a bar when this is true.
     */
    boolean isadd = false;
    /**
     * Touch matrix applied to every K-line chart when a period is picked; initMatrix fills it.
     */
    Matrix reMatrix = new Matrix();
    float[] reMatrixData = new float[9];
    /**
     * The latest full K-line response. Fetched bars are appended to and removed from its date and
     * data lists, and the whole list is handed back to mData.calculate.
     */
    private KLine lkline;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature can only be requested before content is added, so this must stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        super.onCreate(savedInstanceState);
        // Makes the window fullscreen before the layout is inflated.
        setBaseConfig();
        setContentView(R.layout.aty_quotemarketlandspace);
        // Must run before initView, which configures the bound charts and radio groups.
        unBinder = ButterKnife.bind(this);
        // Used for the Toasts shown from network error callbacks.
        mContext = this;
        // initView reads the extras and configures the charts. initData then starts the first
        // minute fetch, which depends on the axes that initView stored.
        initView();
        initData();
    }

    //隐藏系统bar，全屏
    protected void setBaseConfig() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds the formatters and the parser, reads the launch extras, then wires listeners and
     * chart styling. Nothing is fetched here.
     */
    protected void initView() {
        stringSparseArray = new SparseArray<>();
        productZhangdieperformat = new DecimalFormat("####.##%");
        numformat = new DecimalFormat("#####.####");
        indicatorformat = new DecimalFormat("#####.##");
        mData = new DataParse();
        // The launching intent must carry "quote", "open", "preClose", "high" and "low" as numeric
        // strings. Float.valueOf throws NumberFormatException on bad text and NullPointerException
        // when an extra is absent, which would fail onCreate.
        mSymbol = getIntent().getStringExtra("symbol");
        productQuote = Float.valueOf(getIntent().getStringExtra("quote"));
        productOpen = Float.valueOf(getIntent().getStringExtra("open"));
        productClose = Float.valueOf(getIntent().getStringExtra("preClose"));
        productHigh = Float.valueOf(getIntent().getStringExtra("high"));
        productLow = Float.valueOf(getIntent().getStringExtra("low"));
        // Example: quote 101.5 and preClose 100 give 1.5, shown later as +1.5 and +1.5%.
        productZhangdie = productQuote - productClose;
        productNewDate = getIntent().getStringExtra("newDate");
        contractName = getIntent().getStringExtra("contractName");
        // Radio listeners are attached before any data exists; they only fire on user choice.
        initrgKlineChoose();//k线，分钟线
        initrgIndicatorsMEB();//移动平均线
        initrgIndicatorsMKR();//Macd，Kdj，Rsi
        initStockChart();
        // Must run before any period button is pressed, because MatrixRefresh applies reMatrix to
        // the charts.
        initMatrix();
        initChartSelectedListener();
        initChartGestureListener();
    }

    /**
     * Builds five labels for the minute axis: the open time at index 0, then the times one
     * quarter, half, three quarters and all of the window later. Needs openTime and mTime from a
     * minute response.
     */
    private SparseArray<String> setXLabels() {
        SparseArray<String> xLabels = new SparseArray<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date nowDate = null;
        try {
            // openTime must be in HH:mm form. It is set from the response before this method is
            // called.
            nowDate = simpleDateFormat.parse(openTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Index 0 is the first minute slot, labelled with the open time itself.
        xLabels.put(0, simpleDateFormat.format(nowDate.getTime()));
        // Key k stands for the minute ending k + 1 minutes after the open, hence the -1. Example:
        // open 06:00 and mTime 23 give keys 0, 344, 689, 1034 and 1379 with labels 06:00, 11:45,
        // 17:30, 23:15 and 05:00.
        xLabels.put(mTime * 15 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 15 * 1000 * 60));
        xLabels.put(mTime * 30 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 30 * 1000 * 60));
        xLabels.put(mTime * 45 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 45 * 1000 * 60));
        xLabels.put(mTime * 60 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 60 * 1000 * 60));
        return xLabels;
    }

    /**
     * The array holds one empty x value per minute of the window; only its length matters, as it
     * fixes the x range. Example: mTime 23 gives 1380 slots, keys 0 to 1379.
     */
    private String[] getMinuteCount() {
        return new String[mTime * 60];
    }

    /**
     * Gives each of the six K-line charts its own CoupleChartGestureListener, built from that
     * chart, the other five charts, the same eighteen indicator labels and mData. A chart added
     * later must be put into every array here.
     */
    private void initChartGestureListener() {
        // The main chart passes the EMA, BOLL, MACD, KDJ and RSI charts; each line below swaps the
        // source chart out of the array for the one it configures.
        combinedchart.setOnChartGestureListener(new CoupleChartGestureListener(combinedchart, new Chart[]{combinedchartema, combinedchartboll, macdCombinedChart, kdjCombinedChart, rsiCombinedChart}, new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3}, mData));
        combinedchartema.setOnChartGestureListener(new CoupleChartGestureListener(combinedchartema, new Chart[]{combinedchart, combinedchartboll, macdCombinedChart, kdjCombinedChart, rsiCombinedChart}, new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3}, mData));
        combinedchartboll.setOnChartGestureListener(new CoupleChartGestureListener(combinedchartboll, new Chart[]{combinedchart, combinedchartema, macdCombinedChart, kdjCombinedChart, rsiCombinedChart}, new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3}, mData));
        macdCombinedChart.setOnChartGestureListener(new CoupleChartGestureListener(macdCombinedChart, new Chart[]{combinedchart, combinedchartema, combinedchartboll, kdjCombinedChart, rsiCombinedChart}, new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3},mData));
        kdjCombinedChart.setOnChartGestureListener(new CoupleChartGestureListener(kdjCombinedChart, new Chart[]{combinedchart, combinedchartema, combinedchartboll, macdCombinedChart,rsiCombinedChart}, new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3}, mData));
        rsiCombinedChart.setOnChartGestureListener(new CoupleChartGestureListener(rsiCombinedChart, new Chart[]{combinedchart, combinedchartema, combinedchartboll, macdCombinedChart, kdjCombinedChart}, new TextView[]{combinedma5, combinedma10, combinedma20, combinedma60, combinedema1, combinedema2, combinedup, combinedmb, combineddn, combineddif, combineddea, combinedmacd, combinedk, combinedd, combinedj, combinedrsi1, combinedrsi2, combinedrsi3}, mData));
    }

    /**
     * Selecting a value on any chart highlights the same x index on the charts in the other row
     * and rewrites all eighteen indicator labels for that bar.
     */
    private void initChartSelectedListener() {
        combinedchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Dataset 0 is DIF, K or RSI1, the only line with highlighting enabled on each
                // lower chart.
                macdCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                kdjCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                rsiCombinedChart.highlightValue(new Highlight(h.getXIndex(), 0));
                // Each indicator list is read at the highlighted x index, so every list must hold
                // an entry for each bar shown.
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
        // The EMA chart's listener matches the main chart's: it highlights the three lower charts
        // and fills the same labels.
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
        // The BOLL chart's listener matches the main chart's.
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
        // A selection on the lower MACD chart is pushed up to the three price charts instead.
        macdCombinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Dataset 0 is MA5 on the main chart and EMA1 on the EMA chart, the
                // highlight-enabled line on each.
                combinedchart.highlightValue(new Highlight(h.getXIndex(), 0));
                combinedchartema.highlightValue(new Highlight(h.getXIndex(), 0));
                // On the BOLL chart the highlight goes to dataset 1, MB, the only BOLL line with
                // highlighting enabled.
                combinedchartboll.highlightValue(new Highlight(h.getXIndex(),1));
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
        // The KDJ chart's listener matches the MACD one, highlighting the three price charts.
        kdjCombinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                combinedchart.highlightValue(new Highlight(h.getXIndex(), 0));
                combinedchartema.highlightValue(new Highlight(h.getXIndex(), 0));
                // Dataset 1 is MB, as in the MACD listener.
                combinedchartboll.highlightValue(new Highlight(h.getXIndex(),1));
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
        // The RSI chart's listener matches the MACD one.
        rsiCombinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                combinedchart.highlightValue(new Highlight(h.getXIndex(), 0));
                combinedchartema.highlightValue(new Highlight(h.getXIndex(), 0));
                // Dataset 1 is MB, as in the MACD listener.
                combinedchartboll.highlightValue(new Highlight(h.getXIndex(),1));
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
     * Turns on drawing caches for all seven charts, then styles the minute chart and the six
     * K-line charts. releaseData destroys these caches.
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
     * Styles the minute chart: no zoom, a left price axis with five labels, a right percent axis
     * with two, and a bottom time axis.
     */
    private void initMinute() {
        //-------------Linechart样式设置---------------
        lineChart.setScaleEnabled(false);
        // The border and background share one colour, so the border only marks the chart edge
        // against the surrounding layout.
        lineChart.setDrawBorders(true);
        lineChart.setBorderWidth(1);
        lineChart.setBorderColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));
        // An empty description and no-data text keep the chart blank while a load is running.
        lineChart.setDescription("");
        lineChart.setNoDataText("");
        lineChart.setBackgroundColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));
        Legend lineChartLegend = lineChart.getLegend();
        lineChartLegend.setEnabled(false);
        xAxisLine = lineChart.getXAxis();
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        axisLeftLine = lineChart.getAxisLeft();
        //将Y轴的数据分为5部分，显示，参数2：强制显示5个值，就算值不平均
        axisLeftLine.setLabelCount(5, true);
        axisLeftLine.setDrawGridLines(false);
        axisLeftLine.setDrawAxisLine(false);
        axisLeftLine.setValueFormatter(new MyLYAxisValueFormatter());
        axisLeftLine.setGridColor(ContextCompat.getColor(this, R.color.KLineBgStyle));
        axisRightLine = lineChart.getAxisRight();
        //右边Y轴强制显示2个值
        axisRightLine.setLabelCount(2, true);
        axisRightLine.setValueFormatter(new MyRYAxisValueFormatter());
        axisRightLine.setGridColor(ContextCompat.getColor(this, R.color.KLineBgStyle));
        axisRightLine.setDrawGridLines(false);
        axisRightLine.setDrawAxisLine(false);
        // The x grid and axis line use the background colour, which hides them while the labels
        // stay visible.
        xAxisLine.setGridColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));
        xAxisLine.setAxisLineColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));
        xAxisLine.setTextColor(ContextCompat.getColor(this, R.color.KLineBottomText));
        //-------------Linechart样式设置---------------
    }

    /**
     * Applies one style to all six K-line charts: bordered, draggable, no vertical zoom, y range
     * fitted to the visible bars, no fling, and no legend. The upper charts keep labels at the
     * bottom; the lower ones move the x axis to the top.
     */
    private void initKLine() {
        //---k线---样式设置---
        combinedchart.setDrawBorders(true);  //设置边界
        combinedchart.setBorderWidth(1);
        combinedchart.setBorderColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));
        combinedchart.setDescription("");
        combinedchart.setNoDataText("");
        // Horizontal drag and pinch stay on, but vertical scaling is off, and auto min/max refits
        // the y range to the bars in view as the user scrolls.
        combinedchart.setDragEnabled(true);
        combinedchart.setDoubleTapToZoomEnabled(false);
        combinedchart.setScaleYEnabled(false);
        combinedchart.setAutoScaleMinMaxEnabled(true);//自适应高度
        combinedchart.setBackgroundColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));//设置背景
        Legend combinedchartLegend = combinedchart.getLegend();
        combinedchartLegend.setEnabled(false);//不显示上方设置的label
        //X轴的设置
        xAxisK = combinedchart.getXAxis();
        xAxisK.setDrawLabels(true);
        // Dashed vertical grid: 10-unit dashes with 5-unit gaps and no phase offset.
        xAxisK.enableGridDashedLine(10, 5, 0);
        xAxisK.setTextColor(ContextCompat.getColor(this, R.color.KLineBottomText));
        xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);

        //左边Y轴的设置
        axisLeftK = combinedchart.getAxisLeft();
        axisLeftK.setDrawGridLines(false);
        axisLeftK.setDrawAxisLine(false);
        axisLeftK.setDrawLabels(true);
        axisLeftK.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftK.setTextColor(ContextCompat.getColor(this, R.color.KLineLeftText));
        axisLeftK.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        // Price labels are drawn inside the plot, so they take no margin beside it.
        axisLeftK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftK.setLabelCount(5, true);

        //右边Y轴的设置
        axisRightK = combinedchart.getAxisRight();
        // The right axis is hidden but keeps the same label count as the left.
        axisRightK.setDrawLabels(false);
        axisRightK.setDrawGridLines(false);
        axisRightK.setDrawAxisLine(false);
        axisRightK.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        axisRightK.setLabelCount(5, true);
        //k线关闭拖动减速
        combinedchart.setDragDecelerationEnabled(false);
        //-----MACD样式设置-----
        macdCombinedChart.setDrawBorders(true);  //设置边界
        // The MACD chart gets the same border, drag and zoom settings as the main chart.
        macdCombinedChart.setBorderWidth(1);
        macdCombinedChart.setBorderColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));
        macdCombinedChart.setDescription("");
        macdCombinedChart.setNoDataText("");
        macdCombinedChart.setDragEnabled(true);
        macdCombinedChart.setDoubleTapToZoomEnabled(false);
        macdCombinedChart.setScaleYEnabled(false);
        macdCombinedChart.setAutoScaleMinMaxEnabled(true);//自适应高度
        macdCombinedChart.setBackgroundColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));//设置背景
        Legend macdcombinedchartLegend = macdCombinedChart.getLegend();
        macdcombinedchartLegend.setEnabled(false);//不显示上方设置的label

        //X轴的设置
        macdCombinedChart.getXAxis().setDrawGridLines(false);
        // The lower charts place their x axis at the top, where it sits against the upper panel.
        macdCombinedChart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
        //左边Y轴的设置
        axisLeftMacd = macdCombinedChart.getAxisLeft();
        axisLeftMacd.setDrawGridLines(false);
        axisLeftMacd.setDrawAxisLine(false);
        axisLeftMacd.setDrawLabels(true);
        axisLeftMacd.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftMacd.setTextColor(ContextCompat.getColor(this, R.color.KLineLeftText));
        axisLeftMacd.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        axisLeftMacd.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // The lower charts have three y labels, where the price charts have five.
        axisLeftMacd.setLabelCount(3, true);
        //右边Y轴的设置
        axisRightMacd = macdCombinedChart.getAxisRight();
        axisRightMacd.setDrawLabels(false);
        axisRightMacd.setDrawGridLines(false);
        axisRightMacd.setDrawAxisLine(false);
        axisRightMacd.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        axisRightMacd.setLabelCount(3, true);
        //macd关闭拖动减速
        macdCombinedChart.setDragDecelerationEnabled(false);

        //---EMA样式设置---

        combinedchartema.setDrawBorders(true);  //设置边界
        // The EMA chart repeats the main chart's settings so both panels look and move alike.
        combinedchartema.setBorderWidth(1);
        combinedchartema.setBorderColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));
        combinedchartema.setDescription("");
        combinedchartema.setNoDataText("");
        combinedchartema.setDragEnabled(true);
        combinedchartema.setDoubleTapToZoomEnabled(false);
        combinedchartema.setScaleYEnabled(false);
        combinedchartema.setAutoScaleMinMaxEnabled(true);//自适应高度
        combinedchartema.setBackgroundColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));//设置背景
        Legend combinedchartemaLegend = combinedchartema.getLegend();
        combinedchartemaLegend.setEnabled(false);//不显示上方设置的label
        //X轴的设置
        xAxisEma = combinedchartema.getXAxis();
        xAxisEma.setDrawLabels(true);
        xAxisEma.enableGridDashedLine(10, 5, 0);
        xAxisEma.setTextColor(ContextCompat.getColor(this, R.color.KLineBottomText));
        xAxisEma.setPosition(XAxis.XAxisPosition.BOTTOM);

        //左边Y轴的设置
        axisLeftEma = combinedchartema.getAxisLeft();
        axisLeftEma.setDrawGridLines(false);
        axisLeftEma.setDrawAxisLine(false);
        axisLeftEma.setDrawLabels(true);
        axisLeftEma.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftEma.setTextColor(ContextCompat.getColor(this, R.color.KLineLeftText));
        axisLeftEma.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        axisLeftEma.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Five labels, matching the main price chart.
        axisLeftEma.setLabelCount(5, true);

        //右边Y轴的设置
        axisRightEma = combinedchartema.getAxisRight();
        axisRightEma.setDrawLabels(false);
        axisRightEma.setDrawGridLines(false);
        axisRightEma.setDrawAxisLine(false);
        axisRightEma.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        axisRightEma.setLabelCount(5, true);
        //Ema关闭拖动减速
        combinedchartema.setDragDecelerationEnabled(false);

        //---BOLL样式设置---
        combinedchartboll.setDrawBorders(true);  //设置边界
        // The BOLL chart repeats the main chart's settings.
        combinedchartboll.setBorderWidth(1);
        combinedchartboll.setBorderColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));
        combinedchartboll.setDescription("");
        combinedchartboll.setNoDataText("");
        combinedchartboll.setDragEnabled(true);
        combinedchartboll.setDoubleTapToZoomEnabled(false);
        combinedchartboll.setScaleYEnabled(false);
        combinedchartboll.setAutoScaleMinMaxEnabled(true);//自适应高度
        combinedchartboll.setBackgroundColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));//设置背景
        Legend combinedchartbollLegend = combinedchartboll.getLegend();
        combinedchartbollLegend.setEnabled(false);//不显示上方设置的label
        //X轴的设置
        xAxisBoll = combinedchartboll.getXAxis();
        xAxisBoll.setDrawLabels(true);
        xAxisBoll.enableGridDashedLine(10, 5, 0);
        xAxisBoll.setTextColor(ContextCompat.getColor(this, R.color.KLineBottomText));
        xAxisBoll.setPosition(XAxis.XAxisPosition.BOTTOM);

        //左边Y轴的设置
        axisLeftBoll = combinedchartboll.getAxisLeft();
        axisLeftBoll.setDrawGridLines(false);
        axisLeftBoll.setDrawAxisLine(false);
        axisLeftBoll.setDrawLabels(true);
        axisLeftBoll.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftBoll.setTextColor(ContextCompat.getColor(this, R.color.KLineLeftText));
        axisLeftBoll.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        axisLeftBoll.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftBoll.setLabelCount(5, true);

        //右边Y轴的设置
        axisRightBoll = combinedchartboll.getAxisRight();
        axisRightBoll.setDrawLabels(false);
        axisRightBoll.setDrawGridLines(false);
        axisRightBoll.setDrawAxisLine(false);
        axisRightBoll.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        axisRightBoll.setLabelCount(5, true);
        //boll关闭拖动减速
        combinedchartboll.setDragDecelerationEnabled(false);


        //---KDJ样式设置---
        kdjCombinedChart.setDrawBorders(true);  //设置边界
        // The KDJ chart repeats the MACD chart's settings, including the top x axis and three
        // labels.
        kdjCombinedChart.setBorderWidth(1);
        kdjCombinedChart.setBorderColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));
        kdjCombinedChart.setDescription("");
        kdjCombinedChart.setNoDataText("");
        kdjCombinedChart.setDragEnabled(true);
        kdjCombinedChart.setDoubleTapToZoomEnabled(false);
        kdjCombinedChart.setScaleYEnabled(false);
        kdjCombinedChart.setAutoScaleMinMaxEnabled(true);//自适应高度
        kdjCombinedChart.setBackgroundColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));//设置背景
        Legend kdjcombinedchartLegend = kdjCombinedChart.getLegend();
        kdjcombinedchartLegend.setEnabled(false);//不显示上方设置的label

        //X轴的设置
        kdjCombinedChart.getXAxis().setDrawGridLines(false);
        kdjCombinedChart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
        //左边Y轴的设置
        axisLeftKdj = kdjCombinedChart.getAxisLeft();
        axisLeftKdj.setDrawGridLines(false);
        axisLeftKdj.setDrawAxisLine(false);
        axisLeftKdj.setDrawLabels(true);
        axisLeftKdj.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftKdj.setTextColor(ContextCompat.getColor(this, R.color.KLineLeftText));
        axisLeftKdj.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        axisLeftKdj.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftKdj.setLabelCount(3, true);
        //右边Y轴的设置
        axisRightKdj = kdjCombinedChart.getAxisRight();
        axisRightKdj.setDrawLabels(false);
        axisRightKdj.setDrawGridLines(false);
        axisRightKdj.setDrawAxisLine(false);
        axisRightKdj.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        axisRightKdj.setLabelCount(3, true);
        //kdj关闭拖动减速
        kdjCombinedChart.setDragDecelerationEnabled(false);


        //---RSI样式设置---
        rsiCombinedChart.setDrawBorders(true);  //设置边界
        // The RSI chart repeats the MACD chart's settings.
        rsiCombinedChart.setBorderWidth(1);
        rsiCombinedChart.setBorderColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));
        rsiCombinedChart.setDescription("");
        rsiCombinedChart.setNoDataText("");
        rsiCombinedChart.setDragEnabled(true);
        rsiCombinedChart.setDoubleTapToZoomEnabled(false);
        rsiCombinedChart.setScaleYEnabled(false);
        rsiCombinedChart.setAutoScaleMinMaxEnabled(true);//自适应高度
        rsiCombinedChart.setBackgroundColor(ContextCompat.getColor(this, R.color.MinuteLandSpace));//设置背景
        Legend rsicombinedchartLegend = rsiCombinedChart.getLegend();
        rsicombinedchartLegend.setEnabled(false);//不显示上方设置的label

        //X轴的设置
        rsiCombinedChart.getXAxis().setDrawGridLines(false);
        rsiCombinedChart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
        //左边Y轴的设置
        axisLeftRsi = rsiCombinedChart.getAxisLeft();
        axisLeftRsi.setDrawGridLines(false);
        axisLeftRsi.setDrawAxisLine(false);
        axisLeftRsi.setDrawLabels(true);
        axisLeftRsi.setValueFormatter(new MyKLYAxisValueFormatter());
        axisLeftRsi.setTextColor(ContextCompat.getColor(this, R.color.KLineLeftText));
        axisLeftRsi.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        axisLeftRsi.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftRsi.setLabelCount(3, true);
        //右边Y轴的设置
        axisRightRsi = rsiCombinedChart.getAxisRight();
        axisRightRsi.setDrawLabels(false);
        axisRightRsi.setDrawGridLines(false);
        axisRightRsi.setDrawAxisLine(false);
        axisRightRsi.setGridColor(ContextCompat.getColor(this, R.color.minute_grayLine));
        axisRightRsi.setLabelCount(3, true);
        //rsi关闭拖动减速
        rsiCombinedChart.setDragDecelerationEnabled(false);
    }


    /**
     * Shows exactly one of the MACD, KDJ and RSI panels. The others become INVISIBLE rather than
     * GONE, so they keep their place in the layout.
     */
    private void initrgIndicatorsMKR() {
        rgIndicatorsMKR.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                switch (checkId) {
                    case R.id.rb_MACD:
                        llRsi.setVisibility(View.INVISIBLE);
                        llKdj.setVisibility(View.INVISIBLE);
                        llMacd.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_KDJ:
                        llRsi.setVisibility(View.INVISIBLE);
                        llMacd.setVisibility(View.INVISIBLE);
                        llKdj.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_RSI:
                        llMacd.setVisibility(View.INVISIBLE);
                        llKdj.setVisibility(View.INVISIBLE);
                        llRsi.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows exactly one of the MA, EMA and BOLL panels, hiding the other two as INVISIBLE.
     */
    private void initrgIndicatorsMEB() {
        rgIndicatorsMEB.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                switch (checkId) {
                    case R.id.rb_MA:
                        llEma.setVisibility(View.INVISIBLE);
                        llBoll.setVisibility(View.INVISIBLE);
                        llMa.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_EMA:
                        llMa.setVisibility(View.INVISIBLE);
                        llBoll.setVisibility(View.INVISIBLE);
                        llEma.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_BOLL:
                        llMa.setVisibility(View.INVISIBLE);
                        llEma.setVisibility(View.INVISIBLE);
                        llBoll.setVisibility(View.VISIBLE);
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Every choice first clears both chart kinds and resets the zoom of the K-line charts, so no
     * data or scroll position carries over between periods. Both chart containers are hidden until
     * the new data arrives and setData or setKlineData shows the matching one.
     */
    private void initrgKlineChoose() {
        rgKlineChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                switch (checkId) {
                    case R.id.rb_TimeSharing:
                        // Clearing the minute chart first leaves its data null, which
                        // changeMinuteData needs before it will fetch again.
                        MinuteClear();
                        // Time-sharing only resets the zoom; it does not apply reMatrix, since the
                        // K-line charts stay hidden.
                        MatrixReset();
                        KLineClear();
                        lineChart.setVisibility(View.INVISIBLE);
                        combinedLL.setVisibility(View.INVISIBLE);
                        // The mode is set before the fetch, so the callback's visibility check
                        // sees the new mode.
                        ShowKLineOrMinute = 0;
                        changeMinuteData();
                        KLineType = 0;
                        break;
                    // Example: the one-minute button sends type 7 to getKLine, and KLineType 7 is
                    // then used for every last-bar refresh.
                    case R.id.rb_OneMinute:
                        MinuteClear();
                        MatrixReset();
                        // After the reset, MatrixRefresh applies the 5x horizontal zoom from
                        // reMatrix to each K-line chart.
                        MatrixRefresh();
                        // Clearing the K-line charts leaves combinedchart.getData() null, which
                        // pollingKline needs before it will send a request.
                        KLineClear();
                        lineChart.setVisibility(View.INVISIBLE);
                        combinedLL.setVisibility(View.INVISIBLE);
                        ShowKLineOrMinute = 1;
                        // The type goes to the request as an argument; KLineType is set just after
                        // and is only read by later quote refreshes.
                        pollingKline(7);
                        KLineType = 7;
                        break;
                    case R.id.rb_FiveMinutes:
                        MinuteClear();
                        MatrixReset();
                        MatrixRefresh();
                        KLineClear();
                        lineChart.setVisibility(View.INVISIBLE);
                        combinedLL.setVisibility(View.INVISIBLE);
                        ShowKLineOrMinute = 1;
                        // Type code 2 for the five-minute button.
                        pollingKline(2);
                        KLineType = 2;
                        break;
                    case R.id.rb_FifteenMinutes:
                        MinuteClear();
                        MatrixReset();
                        MatrixRefresh();
                        KLineClear();
                        lineChart.setVisibility(View.INVISIBLE);
                        combinedLL.setVisibility(View.INVISIBLE);
                        ShowKLineOrMinute = 1;
                        // Type code 3 for the fifteen-minute button.
                        pollingKline(3);
                        KLineType = 3;
                        break;
                    case R.id.rb_ThirtyMinutes:
                        MinuteClear();
                        MatrixReset();
                        MatrixRefresh();
                        KLineClear();
                        lineChart.setVisibility(View.INVISIBLE);
                        combinedLL.setVisibility(View.INVISIBLE);
                        ShowKLineOrMinute = 1;
                        // Type code 4 for the thirty-minute button.
                        pollingKline(4);
                        KLineType = 4;
                        break;
                    case R.id.rb_AnHour:
                        MinuteClear();
                        MatrixReset();
                        MatrixRefresh();
                        KLineClear();
                        lineChart.setVisibility(View.INVISIBLE);
                        combinedLL.setVisibility(View.INVISIBLE);
                        ShowKLineOrMinute = 1;
                        // Type code 5 for the one-hour button.
                        pollingKline(5);
                        KLineType = 5;
                        break;
                    case R.id.rb_FourHours:
                        MinuteClear();
                        MatrixReset();
                        MatrixRefresh();
                        KLineClear();
                        lineChart.setVisibility(View.INVISIBLE);
                        combinedLL.setVisibility(View.INVISIBLE);
                        ShowKLineOrMinute = 1;
                        // Type code 6 for the four-hour button.
                        pollingKline(6);
                        KLineType = 6;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Prepares the loading icon, fills the header from the extras, subscribes to quote and
     * last-bar events, and then starts the first minute fetch.
     */
    protected void initData() {
        mWaveDrawable = new Wave();
        // An 80 by 80 pixel icon drawn at the left of the loading text.
        mWaveDrawable.setBounds(0, 0, 80, 80);
        mWaveDrawable.setColor(getResources().getColor(R.color.divider_color));
        tvLoading.setCompoundDrawables(mWaveDrawable, null, null, null);
        setFirstData();
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The screen opens in minute mode, with KLineType 0 and ShowKLineOrMinute 0.
        pollingMinute();

    }

    /**
     * Fills the header once from the intent values. Colour and sign follow productZhangdie: red
     * with a plus for a rise, green for a fall, black when unchanged.
     */
    private void setFirstData() {
        try {
            tvProductName.setText(contractName);
            tvCurrentPrice.setText(String.valueOf(productQuote));
            tvPreClose.setText("昨收：" + productClose);
            tvOpen.setText("今开：" + productOpen);
            tvHigh.setText("最高：" + productHigh);
            tvLow.setText("最低：" + productLow);
            if (productZhangdie > 0) {
                tvUpDown.setText("+" + numformat.format(productQuote - productClose));
                // Example: change 1.5 over preClose 100 is 0.015, shown as +1.5%.
                tvUpDownPercent.setText("+" + productZhangdieperformat.format(productZhangdie / productClose));
                tvUpDown.setTextColor(ContextCompat.getColor(this, R.color.red));
                tvUpDownPercent.setTextColor(ContextCompat.getColor(this, R.color.red));
                tvCurrentPrice.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else if (productZhangdie < 0) {
                tvUpDown.setText(numformat.format(productQuote - productClose));
                tvUpDownPercent.setText(productZhangdieperformat.format(productZhangdie / productClose));
                tvUpDown.setTextColor(ContextCompat.getColor(this, R.color.green));
                tvUpDownPercent.setTextColor(ContextCompat.getColor(this, R.color.green));
                tvCurrentPrice.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else {
                tvUpDown.setText(numformat.format(productQuote - productClose));
                tvUpDownPercent.setText(productZhangdieperformat.format(productZhangdie / productClose));
                tvUpDown.setTextColor(Color.BLACK);
                tvUpDownPercent.setTextColor(Color.BLACK);
                tvCurrentPrice.setTextColor(Color.BLACK);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the minute chart after a view switch. Existing minute data is cleared first, so the
     * null check below passes and a fresh request is sent.
     */
    private void changeMinuteData() {
        if (lineChart.getLineData() != null) {
            lineData.clearValues();
            lineChart.clear();
        }
        // After the clear this is null, which marks the chart as empty.
        lineData = lineChart.getLineData();
        // Cancels a minute request still in flight, so only one minute response can arrive.
        if (subscriptionMinute != null) {
            subscriptionMinute.unsubscribe();
        }
        if (lineData == null) {
            showLoading();
            subscriptionMinute = RetrofitUtil.newObserver(JeApi.Wrapper.getTimeSharingPlan(mSymbol), new NetReqObserver<TimeSharingPlan>() {
                @Override
                public void onSuccess(TimeSharingPlan timeSharingPlan) {
                    // The loading icon is hidden as soon as any response arrives, even before the
                    // code is checked.
                    hideLoading();
                    if (timeSharingPlan.getCode() == 200) {

                        openDate = timeSharingPlan.getData().getOpen();
                        closeDate = timeSharingPlan.getData().getClose();
                        // Fixed positions assume a yyyy-MM-dd HH:mm layout: characters 8 to 10
                        // give the day of month, and characters 11 to 16 give HH:mm.
                        DTime = Integer.parseInt(openDate.substring(8, 10));
                        openTime = openDate.substring(11, 16);
                        closeTime = closeDate.substring(11, 16);
                        // The hour is the text between the first space and the first colon.
                        cTime = Integer.parseInt(closeDate.substring(closeDate.indexOf(" ") + 1, closeDate.indexOf(":")));
                        oTime = Integer.parseInt(openDate.substring(openDate.indexOf(" ") + 1, openDate.indexOf(":")));
                        // Example: open hour 6 and close hour 5 give 5 - 6 + 24 = 23 hours, so
                        // 1380 minute slots.
                        mTime = cTime - oTime + 24;
                        // The labels must be rebuilt before createLineDataSet, because setData
                        // reads stringSparseArray and mTime.
                        stringSparseArray.clear();
                        stringSparseArray = setXLabels();
                        createLineDataSet(timeSharingPlan, productClose);
                    } else {
                        // A non-200 code is passed to _onError as an Error that carries the server
                        // message.
                        _onError(new Error(timeSharingPlan.getMsg()));
                    }
                }

                @Override
                public void _onError(Throwable e) {
                    // Besides the base handling, the failure path only hides the loading icon; it
                    // shows no Toast here.
                    super._onError(e);
                    hideLoading();
                }
            });
        }
    }

    /**
     * First minute load, and the reload once the window is full. Unlike changeMinuteData it clears
     * nothing itself, so it fetches only if the chart has no data, and it shows a Toast on
     * failure.
     */
    private void pollingMinute() {
        lineData = lineChart.getLineData();
        if (subscriptionMinute != null) {
            subscriptionMinute.unsubscribe();
        }
        // If minute data is already present, nothing is requested.
        if (lineData == null) {
            showLoading();
            subscriptionMinute = RetrofitUtil.newObserver(JeApi.Wrapper.getTimeSharingPlan(mSymbol), new NetReqObserver<TimeSharingPlan>() {
                @Override
                public void onSuccess(TimeSharingPlan timeSharingPlan) {
                    if (timeSharingPlan.getCode() == 200) {

                        // Here the loading icon is hidden only for a 200 code; other codes reach
                        // _onError, which hides it.
                        hideLoading();
                        openDate = timeSharingPlan.getData().getOpen();
                        closeDate = timeSharingPlan.getData().getClose();
                        DTime = Integer.parseInt(openDate.substring(8, 10));
                        openTime = openDate.substring(11, 16);
                        closeTime = closeDate.substring(11, 16);
                        cTime = Integer.parseInt(closeDate.substring(closeDate.indexOf(" ") + 1, closeDate.indexOf(":")));
                        oTime = Integer.parseInt(openDate.substring(openDate.indexOf(" ") + 1, openDate.indexOf(":")));
                        // Same derivation as in changeMinuteData. oTime, mTime and DTime are read
                        // later by eventBusEbuyRefresh to place live quotes.
                        mTime = cTime - oTime + 24;

                        stringSparseArray = setXLabels();

                        createLineDataSet(timeSharingPlan, productClose);
                    } else {
                        _onError(new Error(timeSharingPlan.getMsg()));
                    }
                }

                @Override
                public void _onError(Throwable e) {
                    super._onError(e);
                    // The error text is shown to the user before the loading icon is hidden.
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    hideLoading();
                }
            });
        }
    }

    /**
     * 创建LineDataSet
     *
     * @param timeSharingPlan 分时接口对象
     */
    private void createLineDataSet(TimeSharingPlan timeSharingPlan, float productClose) {
        // parseMinutes fills mData's minute map and its price and percent bounds, using the
        // previous close as the zero line. setData then draws from that.
        mData.parseMinutes(timeSharingPlan, productClose);
        setData(mData);
    }

    /**
     * Draws a freshly parsed minute series. It sets the markers, labels and both axis ranges,
     * builds one filled line with a slot for every minute of the window, and puts each parsed
     * point at its minute key.
     */
    private void setData(DataParse mData) {
        // Shows the chart only if minute view is still selected when the response lands.
        if (ShowKLineOrMinute == 0) {
            lineChart.setVisibility(View.VISIBLE);
        }
        setMarkerView(mData);
        setShowLabels(stringSparseArray);
        // The price axis spans exactly the parsed minimum and maximum.
        axisLeftLine.setAxisMinValue(mData.getMin());
        axisLeftLine.setAxisMaxValue(mData.getMax());
        // The percent axis spans the parsed percent bounds, so both axes describe the same
        // vertical range.
        axisRightLine.setAxisMinValue(mData.getPercentMin());
        axisRightLine.setAxisMaxValue(mData.getPercentMax());
        // A dashed line at 0% on the percent axis marks the previous-close level.
        LimitLine ll = new LimitLine(0f);
        ll.setLineWidth(1f);
        ll.setLineColor(ContextCompat.getColor(this, R.color.minute_jizhun));
        ll.enableDashedLine(10f, 10f, 0f);
        axisRightLine.addLimitLine(ll);
        // The base value of the percent axis is 0, the same level as the dashed line.
        axisRightLine.setBaseValue(0f);
        LineDataSet set;
        set = new LineDataSet(null, "分时图");
        //设置折线不显示气泡显示值
        set.setDrawValues(false);
        //设置折线宽度
        set.setLineWidth(1f);
        //设置顶点处小圆点的大小
        set.setCircleRadius(2f);
        //设置小圆点不空心
        set.setDrawCircleHole(false);
        //设置小圆点颜色
        set.setCircleColor(ContextCompat.getColor(this, R.color.minute_landspace_blue));
        //设置折线的颜色
        set.setColor(ContextCompat.getColor(this, R.color.minute_landspace_blue));
        //设置点击单个值显示指示线颜色
        set.setHighLightColor(ContextCompat.getColor(this, R.color.KLineHighLight));
        //设置填充
        set.setDrawFilled(true);
        //设置填充颜色
        set.setFillColor(ContextCompat.getColor(this, R.color.minute_landspace_fill));
        // Entries are plotted against the left price axis; the right axis only shows percent
        // labels.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // The x values come from getMinuteCount, so the x range covers the whole window even when
        // only part of the session has prices.
        lineData = new LineData(getMinuteCount());
        lineData.addDataSet(set);
        // Each entry's x index is its minute key from the map, not its position in the map, so
        // gaps in trading leave gaps on the chart.
        for (int i = 0; i < mData.getmDatas().size(); i++) {
            int key = mData.getmDatas().keyAt(i);
            MinutesBean price = mData.getmDatas().get(key);
            lineData.addEntry(new Entry(price.price, key), 0);
        }

        // The new LineData replaces any previous data on the chart.
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Places productQuote at the minute key of productNewDate on the minute chart. The key is
     * worked out exactly as in eventBusEbuyRefresh, and a point already at that minute is
     * replaced.
     */
    private void addMinute() {
        if (lineChart.getLineData() != null) {
            MinutesBean minutesBean = new MinutesBean();
            String mSTime = productNewDate;

            float mCurrentQuote = productQuote;

            // A nonzero difference means the quote is on a later day than the session open.
            int mDifferDay = Integer.parseInt(mSTime.substring(8, 10)) - DTime;

            int mCurrentHour = Integer.parseInt(mSTime.substring(mSTime.indexOf(" ") + 1, mSTime.indexOf(":")));
            int mCurrentMinute = Integer.parseInt(mSTime.substring(14, 16));
            int mDifferHour;
            // Same day: hours since the open hour. Later day: 24 hours are added. Example: open
            // hour 6 and a quote at 02:15 next day give 20.
            if (mDifferDay == 0) {
                mDifferHour = mCurrentHour - oTime;
            } else {
                mDifferHour = mCurrentHour - oTime + 24;
            }
            // Example: open hour 6 and a quote at 07:30 on the same day give key 1 * 60 + 30 - 1 =
            // 89.
            int key = mDifferHour * 60 + mCurrentMinute - 1;

            minutesBean.time = mSTime.substring(11, 16);
            minutesBean.price = mCurrentQuote;
            minutesBean.cha = minutesBean.price - productClose;
            minutesBean.percent = minutesBean.cha / productClose;
            // With no point at this minute yet, the quote is added; otherwise the old point is
            // removed from both the chart and mData and then re-added, leaving one point per
            // minute.
            if (lineData.getDataSetByIndex(0).getEntryForXIndex(key) == null) {
                mData.getmDatas().put(key, minutesBean);
                lineData.addEntry(new Entry(minutesBean.price, key), 0);
            } else {
                lineData.removeEntry(key, 0);
                mData.getmDatas().remove(key);
                mData.getmDatas().put(key, minutesBean);
                lineData.addEntry(new Entry(minutesBean.price, key), 0);
            }
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();
        }
    }

    /**
     * Fetches the full K-line history of the given type. A request is sent only when the main
     * K-line chart has no data, which the period buttons ensure by calling KLineClear first.
     */
    private void pollingKline(int type) {
        if (subscriptionKline != null) {
            subscriptionKline.unsubscribe();
        }
        if ((combinedchart.getData() == null)) {
            showLoading();
            subscriptionKline = RetrofitUtil.newObserver(JeApi.Wrapper.getKLine(type, mSymbol), new NetReqObserver<KLine>() {
                @Override
                public void onSuccess(KLine kLine) {
                    if (kLine.getCode() == 200) {
                        hideLoading();
                        // The full response is kept so later last-bar updates can append to it and
                        // recompute every indicator. None of its bars is an appended one yet.
                        lkline = kLine;
                        isadd = false;
                        // The type is passed on so setKlineData can request the matching latest
                        // bar.
                        createKlineDataSet(kLine, type);
                    } else {
                        _onError(new Error(kLine.getMsg()));
                    }
                }

                @Override
                public void _onError(Throwable e) {
                    super._onError(e);
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    hideLoading();
                }
            });
        }
    }

    /**
     * 创建K线DataSet
     *
     * @param kLine K线接口对象
     */
    private void createKlineDataSet(KLine kLine, int type) {
        // calculate rebuilds every bar and indicator list in mData from the response, and
        // setKlineData rebuilds all six charts from those lists.
        mData.calculate(kLine);
        setKlineData(mData, type);
    }

    /**
     * One marker view instance is shared by the three price charts.
     */
    private void setKlineMarkerView(DataParse mData) {
        MyCombinedMarkerView combinedMarkerView = new MyCombinedMarkerView(this, R.layout.combinedmarkerview);
        combinedchart.setMarker(combinedMarkerView, mData);
        combinedchartema.setMarker(combinedMarkerView, mData);
        combinedchartboll.setMarker(combinedMarkerView, mData);
    }

    /**
     * Rebuilds all six K-line charts from mData in one pass. Each bar key sets the x index for
     * every series, so the charts line up bar for bar. It then aligns the plot edges, scrolls to
     * the newest bar, fills the labels with the last bar's values and posts the event that fetches
     * the latest bar.
     */
    private void setKlineData(DataParse mData, int type) {
        setKlineMarkerView(mData);
        ArrayList<String> xVals = new ArrayList<>();
        // One empty label per bar. The lower charts get the same number of x slots as the price
        // charts but show no dates.
        ArrayList<String> NullxVals = new ArrayList<>();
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
        ArrayList<String> kdjxVals = new ArrayList<>();

        for (int i = 0; i < mData.getmKdatas().size(); i++) {
            // The bar key is used both as the x index and as the index into the indicator lists,
            // so keys must run 0 to n-1 in step with those lists.
            int key = mData.getmKdatas().keyAt(i);

            xVals.add(mData.getmKdatas().get(key).date);
            NullxVals.add("");
            difEntries.add(new Entry(mData.getMacdDatas().get(key).DIFs, key));
            deaEntries.add(new Entry(mData.getMacdDatas().get(key).DEAs, key));
            macdEntries.add(new BarEntry(mData.getMacdDatas().get(key).MACDs, key));
            line5Entries.add(new Entry(mData.getmaDatas().get(key).ma5, key));
            line10Entries.add(new Entry(mData.getmaDatas().get(key).ma10, key));
            line20Entries.add(new Entry(mData.getmaDatas().get(key).ma20, key));
            line60Entries.add(new Entry(mData.getmaDatas().get(key).ma60, key));
            ema1Entries.add(new Entry(mData.getemaDatas().get(key).ema1, key));
            ema2Entries.add(new Entry(mData.getemaDatas().get(key).ema2, key));
            upEntries.add(new Entry(mData.getBollDatas().get(key).up, key));
            mbEntries.add(new Entry(mData.getBollDatas().get(key).mb, key));
            dnEntries.add(new Entry(mData.getBollDatas().get(key).dn, key));
            ksEntries.add(new Entry(mData.getKdjDatas().get(key).Ks, key));
            dsEntries.add(new Entry(mData.getKdjDatas().get(key).Ds, key));
            jsEntries.add(new Entry(mData.getKdjDatas().get(key).Js, key));
            rsi1Entries.add(new Entry(mData.getRsiDatas().get(key).rsi1, key));
            rsi2Entries.add(new Entry(mData.getRsiDatas().get(key).rsi2, key));
            rsi3Entries.add(new Entry(mData.getRsiDatas().get(key).rsi3, key));
            // MPAndroidChart's CandleEntry takes x, high, low, open and close, in that order.
            candleEntries.add(new CandleEntry(key, mData.getmKdatas().get(key).high, mData.getmKdatas().get(key).low, mData.getmKdatas().get(key).open, mData.getmKdatas().get(key).close));
        }

        //KDJ和RSI各加一根白色占位Candle
        kdjcandleEntries.add(new CandleEntry(0, mData.getKdjDatas().get(0).Ks, mData.getKdjDatas().get(0).Ks, mData.getKdjDatas().get(0).Ks, mData.getKdjDatas().get(0).Ks));
        // The RSI placeholder uses the first RSI1 value for all four prices, so it draws flat.
        // Both this line and the KDJ one above need at least one bar, since they read index 0.
        rsicandleEntries.add(new CandleEntry(0, mData.getRsiDatas().get(0).rsi1, mData.getRsiDatas().get(0).rsi1, mData.getRsiDatas().get(0).rsi1, mData.getRsiDatas().get(0).rsi1));
        // A single empty label serves as the x values of both placeholder candle sets.
        kdjxVals.add("");

        CandleDataSet candleDataSet = new CandleDataSet(candleEntries, "KLINE");  //第一个是数据，第二个是该处的显示符号
        // Falling bars are green and rising bars red, matching the header colours.
        candleDataSet.setDecreasingColor(ContextCompat.getColor(this, R.color.green));
        candleDataSet.setIncreasingColor(ContextCompat.getColor(this, R.color.red));
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setHighlightEnabled(true);
        // Wicks take the body colour; neutral bars, where open equals close, are gray.
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setNeutralColor(ContextCompat.getColor(this, R.color.gray));
        candleDataSet.setHighLightColor(ContextCompat.getColor(this, R.color.KLineHighLight));//设置K线点击显示的线的颜色
        candleDataSet.setDrawValues(false);
        candleDataSet.setShadowWidth(1f);//设置影线宽度
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        CandleData candleData = new CandleData(xVals, candleDataSet);//设置蜡烛Candle具体信息

        // MA5 is the only MA line with highlighting on; the selection listeners address it as
        // dataset 0.
        LineDataSet ma5DataSet = new LineDataSet(line5Entries, "MA5");
        ma5DataSet.setHighlightEnabled(true);
        ma5DataSet.setHighLightColor(ContextCompat.getColor(this, R.color.KLineHighLight));
        ma5DataSet.setDrawValues(false);
        ma5DataSet.setColor(ContextCompat.getColor(this, R.color.ma5));
        ma5DataSet.setLineWidth(1f);
        ma5DataSet.setDrawCircles(false);
        ma5DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineDataSet ma10DataSet = new LineDataSet(line10Entries, "MA10");
        ma10DataSet.setHighlightEnabled(false);
        ma10DataSet.setDrawValues(false);
        ma10DataSet.setColor(ContextCompat.getColor(this, R.color.ma10));
        ma10DataSet.setLineWidth(1f);
        ma10DataSet.setDrawCircles(false);
        ma10DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineDataSet ma20DataSet = new LineDataSet(line20Entries, "MA20");
        ma20DataSet.setHighlightEnabled(false);
        ma20DataSet.setDrawValues(false);
        ma20DataSet.setColor(ContextCompat.getColor(this, R.color.ma20));
        ma20DataSet.setLineWidth(1f);
        ma20DataSet.setDrawCircles(false);
        ma20DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineDataSet ma60DataSet = new LineDataSet(line60Entries, "MA60");
        ma60DataSet.setHighlightEnabled(false);
        ma60DataSet.setDrawValues(false);
        ma60DataSet.setColor(ContextCompat.getColor(this, R.color.ma60));
        ma60DataSet.setLineWidth(1f);
        ma60DataSet.setDrawCircles(false);
        ma60DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(ma5DataSet);
        sets.add(ma10DataSet);
        sets.add(ma20DataSet);
        sets.add(ma60DataSet);
        // The MA lines use the same date labels as the candles, so both share one x axis.
        LineData linemaData = new LineData(xVals, sets);

        CombinedData combinedData = new CombinedData(xVals);//需要带有数值和标记
        combinedData.setData(candleData);
        // The candles are set first, then the MA lines.
        combinedData.setData(linemaData);//设置ma线
        combinedchart.setData(combinedData);
        ViewPortHandler viewPortHandlerCombin = combinedchart.getViewPortHandler();
        // Horizontal zoom is bounded between 1 and 13 for every K-line chart.
        viewPortHandlerCombin.setMaximumScaleX(culcMaxscale(xVals.size()));
        viewPortHandlerCombin.setMinimumScaleX(culcMinscale(xVals.size()));

        BarDataSet macdDataSet = new BarDataSet(macdEntries, "MACD");
        macdDataSet.setHighlightEnabled(false);
        macdDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        macdDataSet.setDrawValues(false);
        // The MACD bars use empty labels but the same count of x slots as the price chart.
        BarData macdData = new BarData(NullxVals, macdDataSet);

        LineDataSet difDataSet = new LineDataSet(difEntries, "DIF");
        difDataSet.setLineWidth(1f);
        difDataSet.setHighlightEnabled(true);
        // DIF draws only the vertical highlight line, not the horizontal one.
        difDataSet.setDrawHorizontalHighlightIndicator(false);
        difDataSet.setHighLightColor(ContextCompat.getColor(this, R.color.KLineHighLight));
        difDataSet.setDrawCircles(false);
        difDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        difDataSet.setDrawValues(false);
        difDataSet.setColor(ContextCompat.getColor(this, R.color.dif));

        LineDataSet deaDataSet = new LineDataSet(deaEntries, "DEA");
        deaDataSet.setLineWidth(1f);
        deaDataSet.setHighlightEnabled(false);
        deaDataSet.setDrawCircles(false);
        deaDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        deaDataSet.setDrawValues(false);
        deaDataSet.setColor(ContextCompat.getColor(this, R.color.dea));

        ArrayList<ILineDataSet> macdsets = new ArrayList<>();
        // The order here fixes the indices used later: DIF is dataset 0 and DEA is dataset 1, as
        // addKlineData and removeKlineData assume.
        macdsets.add(difDataSet);
        macdsets.add(deaDataSet);
        LineData macdlineData = new LineData(NullxVals, macdsets);

        CombinedData macdcombinedData = new CombinedData(NullxVals);//需要带有数值和标记
        macdcombinedData.setData(macdData);
        macdcombinedData.setData(macdlineData);
        macdCombinedChart.setData(macdcombinedData);
        ViewPortHandler viewPortHandlerMacdCombin = macdCombinedChart.getViewPortHandler();
        viewPortHandlerMacdCombin.setMaximumScaleX(culcMaxscale(NullxVals.size()));
        viewPortHandlerMacdCombin.setMinimumScaleX(culcMinscale(NullxVals.size()));

        LineDataSet ema1DataSet = new LineDataSet(ema1Entries, "EMA1");
        // EMA1 is the highlight-enabled line on the EMA chart, at dataset 0.
        ema1DataSet.setHighlightEnabled(true);
        ema1DataSet.setHighLightColor(ContextCompat.getColor(this, R.color.KLineHighLight));
        ema1DataSet.setDrawValues(false);
        ema1DataSet.setColor(ContextCompat.getColor(this, R.color.ma5));
        ema1DataSet.setLineWidth(1f);
        ema1DataSet.setDrawCircles(false);
        ema1DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineDataSet ema2DataSet = new LineDataSet(ema2Entries, "EMA2");
        ema2DataSet.setHighlightEnabled(false);
        ema2DataSet.setDrawValues(false);
        ema2DataSet.setColor(ContextCompat.getColor(this, R.color.ma10));
        ema2DataSet.setLineWidth(1f);
        ema2DataSet.setDrawCircles(false);
        ema2DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<ILineDataSet> Emasets = new ArrayList<>();
        Emasets.add(ema1DataSet);
        Emasets.add(ema2DataSet);
        // The EMA lines share the candles' date labels.
        LineData lineemaData = new LineData(xVals, Emasets);

        CombinedData combinedemaData = new CombinedData(xVals);//需要带有数值和标记
        // The EMA chart draws the same candles as the main chart beneath its two EMA lines.
        combinedemaData.setData(candleData);
        combinedemaData.setData(lineemaData);//设置ema线
        combinedchartema.setData(combinedemaData);
        ViewPortHandler viewPortHandlerEmaCombin = combinedchartema.getViewPortHandler();
        viewPortHandlerEmaCombin.setMaximumScaleX(culcMaxscale(xVals.size()));
        viewPortHandlerEmaCombin.setMinimumScaleX(culcMinscale(xVals.size()));

        LineDataSet upDataSet = new LineDataSet(upEntries, "UP");
        upDataSet.setHighlightEnabled(false);
        upDataSet.setDrawValues(false);
        upDataSet.setColor(ContextCompat.getColor(this, R.color.ma5));
        upDataSet.setLineWidth(1f);
        upDataSet.setDrawCircles(false);
        upDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineDataSet mbDataSet = new LineDataSet(mbEntries, "MB");
        // MB, at dataset 1, is the only BOLL line with highlighting enabled; the lower charts'
        // listeners highlight index 1 for this reason.
        mbDataSet.setHighlightEnabled(true);
        mbDataSet.setHighLightColor(ContextCompat.getColor(this, R.color.KLineHighLight));
        mbDataSet.setDrawValues(false);
        mbDataSet.setColor(ContextCompat.getColor(this, R.color.ma10));
        mbDataSet.setLineWidth(1f);
        mbDataSet.setDrawCircles(false);
        mbDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineDataSet dnDataSet = new LineDataSet(dnEntries, "DN");
        dnDataSet.setHighlightEnabled(false);
        dnDataSet.setDrawValues(false);
        dnDataSet.setColor(ContextCompat.getColor(this, R.color.ma20));
        dnDataSet.setLineWidth(1f);
        dnDataSet.setDrawCircles(false);
        dnDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        // The order fixes the indices: UP is 0, MB is 1 and DN is 2, as used by the append and
        // remove code.
        ArrayList<ILineDataSet> Bollsets = new ArrayList<>();
        Bollsets.add(upDataSet);
        Bollsets.add(mbDataSet);
        Bollsets.add(dnDataSet);
        LineData linebollData = new LineData(xVals, Bollsets);

        CombinedData combinedbollData = new CombinedData(xVals);//需要带有数值和标记
        combinedbollData.setData(candleData);
        combinedbollData.setData(linebollData);//设置Boll线
        combinedchartboll.setData(combinedbollData);
        ViewPortHandler viewPortHandlerBollCombin = combinedchartboll.getViewPortHandler();
        viewPortHandlerBollCombin.setMaximumScaleX(culcMaxscale(xVals.size()));
        viewPortHandlerBollCombin.setMinimumScaleX(culcMinscale(xVals.size()));

        // The KDJ candle set holds only the white placeholder candle and cannot be highlighted.
        CandleDataSet kdjcandleDataSet = new CandleDataSet(kdjcandleEntries, "KDJLINE");  //第一个是数据，第二个是该处的显示符号
        kdjcandleDataSet.setDecreasingColor(Color.WHITE);
        kdjcandleDataSet.setIncreasingColor(Color.WHITE);
        kdjcandleDataSet.setHighlightEnabled(false);
        kdjcandleDataSet.setShadowColorSameAsCandle(true);
        kdjcandleDataSet.setNeutralColor(Color.WHITE);
        kdjcandleDataSet.setDrawValues(false);
        // The bar space of 0.1 sets how wide the placeholder candle is drawn.
        kdjcandleDataSet.setBarSpace(0.1f);//设置蜡烛Candle宽度
        kdjcandleDataSet.setShadowWidth(1f);//设置影线宽度
        kdjcandleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        CandleData kdjcandleData = new CandleData(kdjxVals, kdjcandleDataSet);//设置蜡烛Candle具体信息

        LineDataSet kDataSet = new LineDataSet(ksEntries, "K");
        // K is the highlight-enabled KDJ line, at dataset 0.
        kDataSet.setHighlightEnabled(true);
        kDataSet.setHighLightColor(ContextCompat.getColor(this, R.color.KLineHighLight));
        kDataSet.setDrawHorizontalHighlightIndicator(false);
        kDataSet.setDrawValues(false);
        kDataSet.setColor(ContextCompat.getColor(this, R.color.ma5));
        kDataSet.setLineWidth(1f);
        kDataSet.setDrawCircles(false);
        kDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineDataSet dDataSet = new LineDataSet(dsEntries, "D");
        dDataSet.setHighlightEnabled(false);
        dDataSet.setDrawValues(false);
        dDataSet.setColor(ContextCompat.getColor(this, R.color.ma10));
        dDataSet.setLineWidth(1f);
        dDataSet.setDrawCircles(false);
        dDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineDataSet jDataSet = new LineDataSet(jsEntries, "J");
        jDataSet.setHighlightEnabled(false);
        jDataSet.setDrawValues(false);
        jDataSet.setColor(ContextCompat.getColor(this, R.color.ma20));
        jDataSet.setLineWidth(1f);
        jDataSet.setDrawCircles(false);
        jDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        // The order fixes the indices: K is 0, D is 1 and J is 2.
        ArrayList<ILineDataSet> Kdjsets = new ArrayList<>();
        Kdjsets.add(kDataSet);
        Kdjsets.add(dDataSet);
        Kdjsets.add(jDataSet);
        LineData linekdjData = new LineData(NullxVals, Kdjsets);

        CombinedData combinedkdjData = new CombinedData(NullxVals);//需要带有数值和标记
        // On the KDJ chart the lines are set before the placeholder candle.
        combinedkdjData.setData(linekdjData);
        combinedkdjData.setData(kdjcandleData);
        kdjCombinedChart.setData(combinedkdjData);
        ViewPortHandler viewPortHandlerKdjCombin = kdjCombinedChart.getViewPortHandler();
        viewPortHandlerKdjCombin.setMaximumScaleX(culcMaxscale(NullxVals.size()));
        viewPortHandlerKdjCombin.setMinimumScaleX(culcMinscale(NullxVals.size()));

        // The RSI placeholder candle is set up like the KDJ one.
        CandleDataSet rsicandleDataSet = new CandleDataSet(rsicandleEntries, "RSILINE");  //第一个是数据，第二个是该处的显示符号
        rsicandleDataSet.setDecreasingColor(Color.WHITE);
        rsicandleDataSet.setIncreasingColor(Color.WHITE);
        rsicandleDataSet.setHighlightEnabled(false);
        rsicandleDataSet.setShadowColorSameAsCandle(true);
        rsicandleDataSet.setNeutralColor(Color.WHITE);
        rsicandleDataSet.setDrawValues(false);
        rsicandleDataSet.setBarSpace(0.1f);//设置蜡烛Candle宽度
        rsicandleDataSet.setShadowWidth(1f);//设置影线宽度
        rsicandleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        CandleData rsicandleData = new CandleData(kdjxVals, rsicandleDataSet);//设置蜡烛Candle具体信息

        LineDataSet rsi1DataSet = new LineDataSet(rsi1Entries, "RSI1");
        // RSI1 is the highlight-enabled RSI line, at dataset 0.
        rsi1DataSet.setHighlightEnabled(true);
        rsi1DataSet.setHighLightColor(ContextCompat.getColor(this, R.color.KLineHighLight));
        rsi1DataSet.setDrawHorizontalHighlightIndicator(false);
        rsi1DataSet.setDrawValues(false);
        rsi1DataSet.setColor(ContextCompat.getColor(this, R.color.ma5));
        rsi1DataSet.setLineWidth(1f);
        rsi1DataSet.setDrawCircles(false);
        rsi1DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineDataSet rsi2DataSet = new LineDataSet(rsi2Entries, "RSI2");
        rsi2DataSet.setHighlightEnabled(false);
        rsi2DataSet.setDrawValues(false);
        rsi2DataSet.setColor(ContextCompat.getColor(this, R.color.ma10));
        rsi2DataSet.setLineWidth(1f);
        rsi2DataSet.setDrawCircles(false);
        rsi2DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineDataSet rsi3DataSet = new LineDataSet(rsi3Entries, "RSI3");
        rsi3DataSet.setHighlightEnabled(false);
        rsi3DataSet.setDrawValues(false);
        rsi3DataSet.setColor(ContextCompat.getColor(this, R.color.ma20));
        rsi3DataSet.setLineWidth(1f);
        rsi3DataSet.setDrawCircles(false);
        rsi3DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        // The order fixes the indices: RSI1 is 0, RSI2 is 1 and RSI3 is 2.
        ArrayList<ILineDataSet> rsisets = new ArrayList<>();
        rsisets.add(rsi1DataSet);
        rsisets.add(rsi2DataSet);
        rsisets.add(rsi3DataSet);
        LineData linersiData = new LineData(NullxVals, rsisets);

        CombinedData combinedrsiData = new CombinedData(NullxVals);//需要带有数值和标记
        combinedrsiData.setData(linersiData);
        combinedrsiData.setData(rsicandleData);
        rsiCombinedChart.setData(combinedrsiData);
        ViewPortHandler viewPortHandlerRsiCombin = rsiCombinedChart.getViewPortHandler();
        viewPortHandlerRsiCombin.setMaximumScaleX(culcMaxscale(NullxVals.size()));
        viewPortHandlerRsiCombin.setMinimumScaleX(culcMinscale(NullxVals.size()));

        //设置combinedLL显示KLine状态
        if (ShowKLineOrMinute == 1) {
            // The K-line container is shown only if K-line view is still selected when the data
            // lands.
            combinedLL.setVisibility(View.VISIBLE);
        }
        // Runs after all six charts have data, since it reads their computed offsets.
        setOffset();

        // Each chart scrolls so the newest bar, index size - 1, is in view.
        combinedchart.moveViewToX(mData.getmKdatas().size() - 1);
        macdCombinedChart.moveViewToX(mData.getmKdatas().size() - 1);

        combinedchartema.moveViewToX(mData.getmKdatas().size() - 1);
        combinedchartboll.moveViewToX(mData.getmKdatas().size() - 1);
        kdjCombinedChart.moveViewToX(mData.getmKdatas().size() - 1);
        rsiCombinedChart.moveViewToX(mData.getmKdatas().size() - 1);
        //显示最后一根的指标数值
        combinedma5.setText("MA5:" + indicatorformat.format((mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma5)));
        // Like the MA5 label above, this shows the last bar's value until the user selects another
        // bar.
        combinedma10.setText("MA10:" + indicatorformat.format((mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma10)));
        combinedma20.setText("MA20:" + indicatorformat.format((mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma20)));
        combinedma60.setText("MA60:" + indicatorformat.format((mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma60)));
        combinedema1.setText("EMA1:" + indicatorformat.format((mData.getemaDatas().get(mData.getemaDatas().size() - 1).ema1)));
        combinedema2.setText("EMA2:" + indicatorformat.format((mData.getemaDatas().get(mData.getemaDatas().size() - 1).ema2)));
        combinedup.setText("UP:" + indicatorformat.format((mData.getBollDatas().get(mData.getBollDatas().size() - 1).up)));
        combinedmb.setText("MB:" + indicatorformat.format((mData.getBollDatas().get(mData.getBollDatas().size() - 1).mb)));
        combineddn.setText("DN:" + indicatorformat.format((mData.getBollDatas().get(mData.getBollDatas().size() - 1).dn)));
        combineddif.setText("DIF:" + indicatorformat.format((mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).DIFs)));
        combineddea.setText("DEA:" + indicatorformat.format((mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).DEAs)));
        combinedmacd.setText("MACD:" + indicatorformat.format((mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).MACDs)));
        combinedk.setText("K:" + indicatorformat.format((mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Ks)));
        combinedd.setText("D:" + indicatorformat.format((mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Ds)));
        combinedj.setText("J:" + indicatorformat.format((mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Js)));
        combinedrsi1.setText("RSI1:" + indicatorformat.format((mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi1)));
        combinedrsi2.setText("RSI2:" + indicatorformat.format((mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi2)));
        combinedrsi3.setText("RSI3:" + indicatorformat.format((mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi3)));
        // Each chart is redrawn after its data and offsets are set.
        combinedchart.invalidate();
        macdCombinedChart.invalidate();
        combinedchartema.invalidate();
        combinedchartboll.invalidate();
        kdjCombinedChart.invalidate();
        rsiCombinedChart.invalidate();
        // With EventBus's default posting mode, eventBusAddLastKlineData on this activity runs at
        // once on the posting thread, which starts the fetch of the latest bar of this type.
        VVEvents.AddLastAtyKlineData addLastKlineData = new VVEvents.AddLastAtyKlineData();
        addLastKlineData.type = type;
        EventBus.getDefault().post(addLastKlineData);
    }

    /**
     * 获取K线最后一根数据并添加到报文中
     *
     * @param event
     */
    @Subscribe
    public void eventBusAddLastKlineData(VVEvents.AddLastAtyKlineData event) {
        // Fetches the latest bar of the posted type. It appends the bar's date and open, close,
        // low, high row to lkline, recomputes every indicator with calculate, and appends the new
        // last values to the charts.
        if (event != null) {
            // Cancels any last-bar request still in flight, so two appends cannot race.
            if (subscriptionLastKline != null) {
                subscriptionLastKline.unsubscribe();
            }
            subscriptionLastKline = RetrofitUtil.newObserver(JeApi.Wrapper.getLastKLine(event.type, mSymbol), new NetReqObserver<LastKline>() {
                @Override
                public void onSuccess(LastKline lastKline) {
                    // The row order is open, close, low, high, the layout used for every row added
                    // to dataList here.
                    List<Float> lastObject = new ArrayList<>();
                    lastObject.add(0, Float.valueOf(lastKline.getData().getOpen()));
                    lastObject.add(1, Float.valueOf(lastKline.getData().getClose()));
                    lastObject.add(2, Float.valueOf(lastKline.getData().getLow()));
                    lastObject.add(3, Float.valueOf(lastKline.getData().getHigh()));
                    // The date list and data list must grow together, so each index still pairs
                    // one date with one price row.
                    lkline.getData().getDateList().add(lkline.getData().getDateList().size(), lastKline.getData().getEndDate());
                    lkline.getData().getDataList().add(lkline.getData().getDataList().size(), lastObject);
                    // The whole list is recomputed, so the indicators for the new bar take all
                    // earlier bars into account.
                    mData.calculate(lkline);
                    addKlineData();
                }
            });
        }
    }

    /**
     * Appends the newest entries of every recomputed list to all six charts at x index size - 1.
     * It does nothing unless all six charts already hold data, and it sets isadd once it has
     * appended.
     */
    private void addKlineData() {
        if (combinedchart.getData() != null && macdCombinedChart.getData() != null && combinedchartema.getData() != null && combinedchartboll.getData() != null && kdjCombinedChart.getData() != null && rsiCombinedChart.getData() != null) {
            // Dataset indices 0 to 3 are MA5, MA10, MA20 and MA60, in the order setKlineData added
            // them.
            combinedchart.getData().getLineData().addEntry(new Entry(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma5, mData.getmaDatas().size() - 1), 0);
            combinedchart.getData().getLineData().addEntry(new Entry(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma10, mData.getmaDatas().size() - 1), 1);
            combinedchart.getData().getLineData().addEntry(new Entry(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma20, mData.getmaDatas().size() - 1), 2);
            combinedchart.getData().getLineData().addEntry(new Entry(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma60, mData.getmaDatas().size() - 1), 3);
            // The new candle's x index matches the index of its MA points.
            combinedchart.getData().getCandleData().addEntry(new CandleEntry(mData.getmKdatas().size() - 1, mData.getmKdatas().get(mData.getmKdatas().size() - 1).high, mData.getmKdatas().get(mData.getmKdatas().size() - 1).low, mData.getmKdatas().get(mData.getmKdatas().size() - 1).open, mData.getmKdatas().get(mData.getmKdatas().size() - 1).close), 0);
            // Each appended bar adds one x value, so the label count stays equal to the entry
            // count.
            combinedchart.getData().addXValue(mData.getmKdatas().get(mData.getmKdatas().size() - 1).date);

            macdCombinedChart.getData().getBarData().addEntry(new BarEntry(mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).MACDs, mData.getMacdDatas().size() - 1), 0);
            // DEA goes to dataset 1 and DIF to dataset 0, matching the macdsets order.
            macdCombinedChart.getData().getLineData().addEntry(new Entry(mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).DEAs, mData.getMacdDatas().size() - 1), 1);
            macdCombinedChart.getData().getLineData().addEntry(new Entry(mData.getMacdDatas().get(mData.getMacdDatas().size() - 1).DIFs, mData.getMacdDatas().size() - 1), 0);
            // The lower charts get an empty label to keep their x count equal to the price
            // charts'.
            macdCombinedChart.getData().addXValue("");

            combinedchartema.getData().getLineData().addEntry(new Entry(mData.getemaDatas().get(mData.getemaDatas().size() - 1).ema1, mData.getemaDatas().size() - 1), 0);
            combinedchartema.getData().getLineData().addEntry(new Entry(mData.getemaDatas().get(mData.getemaDatas().size() - 1).ema2, mData.getemaDatas().size() - 1), 1);
            combinedchartema.getData().getCandleData().addEntry(new CandleEntry(mData.getmKdatas().size() - 1, mData.getmKdatas().get(mData.getmKdatas().size() - 1).high, mData.getmKdatas().get(mData.getmKdatas().size() - 1).low, mData.getmKdatas().get(mData.getmKdatas().size() - 1).open, mData.getmKdatas().get(mData.getmKdatas().size() - 1).close), 0);
            combinedchartema.getData().addXValue(mData.getmKdatas().get(mData.getmKdatas().size() - 1).date);

            combinedchartboll.getData().getLineData().addEntry(new Entry(mData.getBollDatas().get(mData.getBollDatas().size() - 1).up, mData.getBollDatas().size() - 1), 0);
            combinedchartboll.getData().getLineData().addEntry(new Entry(mData.getBollDatas().get(mData.getBollDatas().size() - 1).mb, mData.getBollDatas().size() - 1), 1);
            combinedchartboll.getData().getLineData().addEntry(new Entry(mData.getBollDatas().get(mData.getBollDatas().size() - 1).dn, mData.getBollDatas().size() - 1), 2);
            combinedchartboll.getData().getCandleData().addEntry(new CandleEntry(mData.getmKdatas().size() - 1, mData.getmKdatas().get(mData.getmKdatas().size() - 1).high, mData.getmKdatas().get(mData.getmKdatas().size() - 1).low, mData.getmKdatas().get(mData.getmKdatas().size() - 1).open, mData.getmKdatas().get(mData.getmKdatas().size() - 1).close), 0);
            combinedchartboll.getData().addXValue(mData.getmKdatas().get(mData.getmKdatas().size() - 1).date);


            // Only the K, D and J lines grow; the KDJ placeholder candle stays alone.
            kdjCombinedChart.getData().getLineData().addEntry(new Entry(mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Ks, mData.getKdjDatas().size() - 1), 0);
            kdjCombinedChart.getData().getLineData().addEntry(new Entry(mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Ds, mData.getKdjDatas().size() - 1), 1);
            kdjCombinedChart.getData().getLineData().addEntry(new Entry(mData.getKdjDatas().get(mData.getKdjDatas().size() - 1).Js, mData.getKdjDatas().size() - 1), 2);
            kdjCombinedChart.getData().addXValue("");

            // Only the three RSI lines grow.
            rsiCombinedChart.getData().getLineData().addEntry(new Entry(mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi1, mData.getRsiDatas().size() - 1), 0);
            rsiCombinedChart.getData().getLineData().addEntry(new Entry(mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi2, mData.getRsiDatas().size() - 1), 1);
            rsiCombinedChart.getData().getLineData().addEntry(new Entry(mData.getRsiDatas().get(mData.getRsiDatas().size() - 1).rsi3, mData.getRsiDatas().size() - 1), 2);
            rsiCombinedChart.getData().addXValue("");

            // Each chart must be told its data changed, so its ranges are recomputed before it is
            // redrawn.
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
            // Marks that a fetched bar now sits at the end, so the next refresh may strip it in
            // removeKlineData.
            isadd = true;
        }
    }

    /**
     * Lines up the plot edges of the upper and lower rows. The left edge becomes the larger left
     * offset of the two rows, and the right edge is chosen from the two rows' smallest right
     * offsets. The upper charts get extra offset, and the lower charts have their offsets fixed to
     * the result.
     */
    private void setOffset() {
        float kLeft = combinedchart.getViewPortHandler().offsetLeft();
        float kRight = combinedchart.getViewPortHandler().offsetRight();
        float emaLeft = combinedchartema.getViewPortHandler().offsetLeft();
        float emaRight = combinedchartema.getViewPortHandler().offsetRight();
        float bollLeft = combinedchartboll.getViewPortHandler().offsetLeft();
        float bollRight = combinedchartboll.getViewPortHandler().offsetRight();
        float macdLeft = macdCombinedChart.getViewPortHandler().offsetLeft();
        float macdRight = macdCombinedChart.getViewPortHandler().offsetRight();
        float macdBottom = macdCombinedChart.getViewPortHandler().offsetBottom();
        float macdTop = macdCombinedChart.getViewPortHandler().offsetTop();
        float kdjLeft = kdjCombinedChart.getViewPortHandler().offsetLeft();
        float kdjRight = kdjCombinedChart.getViewPortHandler().offsetRight();
        float kdjBottom = kdjCombinedChart.getViewPortHandler().offsetBottom();
        float kdjTop = kdjCombinedChart.getViewPortHandler().offsetTop();
        float rsiLeft = rsiCombinedChart.getViewPortHandler().offsetLeft();
        float rsiRight = rsiCombinedChart.getViewPortHandler().offsetRight();
        float rsiBottom = rsiCombinedChart.getViewPortHandler().offsetBottom();
        float rsiTop = rsiCombinedChart.getViewPortHandler().offsetTop();
        float transLeft;
        float transRight;
        // Largest left offset among the main, EMA and BOLL charts.
        float topmaxLeft = (kLeft > emaLeft ? kLeft : emaLeft) > bollLeft ? (kLeft > emaLeft ? kLeft : emaLeft) : bollLeft;
        // Smallest right offset among the three price charts.
        float topminRight = (kRight < emaRight ? kRight : emaRight) < bollRight ? (kRight < emaRight ? kRight : emaRight) : bollRight;
        // Largest left offset among the MACD, KDJ and RSI charts.
        float bottommaxLeft = (macdLeft > kdjLeft ? macdLeft : kdjLeft) > rsiLeft ? (macdLeft > kdjLeft ? macdLeft : kdjLeft) : rsiLeft;
        float bottomminRight = (macdRight < kdjRight ? macdRight : kdjRight) < rsiRight ? (macdRight < kdjRight ? macdRight : kdjRight) : rsiRight;
        if (topmaxLeft < bottommaxLeft) {
            // Example: upper lefts of 40, 42 and 38 px and lower lefts of 55, 60 and 50 px give 42
            // and 60. The upper charts get 18 px of extra left offset, converted to dp, and the
            // lower charts use 60.
            float converLeftOffset = Utils.convertPixelsToDp(bottommaxLeft - topmaxLeft);
            combinedchart.setExtraLeftOffset(converLeftOffset);
            combinedchartema.setExtraLeftOffset(converLeftOffset);
            combinedchartboll.setExtraLeftOffset(converLeftOffset);
            // setViewPortOffsets fixes the current offsets, so the chart stops computing its own
            // margins on later redraws.
            combinedchart.setViewPortOffsets(combinedchart.getViewPortHandler().offsetLeft(), combinedchart.getViewPortHandler().offsetTop(), combinedchart.getViewPortHandler().offsetRight(), combinedchart.getViewPortHandler().offsetBottom());
            combinedchartema.setViewPortOffsets(combinedchartema.getViewPortHandler().offsetLeft(), combinedchartema.getViewPortHandler().offsetTop(), combinedchartema.getViewPortHandler().offsetRight(), combinedchartema.getViewPortHandler().offsetBottom());
            combinedchartboll.setViewPortOffsets(combinedchartboll.getViewPortHandler().offsetLeft(), combinedchartboll.getViewPortHandler().offsetTop(), combinedchartboll.getViewPortHandler().offsetRight(), combinedchartboll.getViewPortHandler().offsetBottom());
            transLeft = bottommaxLeft;
        } else {
            transLeft = topmaxLeft;
        }
        // When the upper row's right edge is smaller, the lower charts take that value and the
        // upper charts are left as they are.
        if (topminRight < bottomminRight) {
            transRight = topminRight;
        } else {
            // Otherwise the difference, converted to dp, is set as extra right offset on the three
            // upper charts, and the lower charts take the lower row's value.
            float converRightOffset = Utils.convertPixelsToDp(bottomminRight - topminRight);
            combinedchart.setExtraRightOffset(converRightOffset);
            combinedchartema.setExtraRightOffset(converRightOffset);
            combinedchartboll.setExtraRightOffset(converRightOffset);
            combinedchart.setViewPortOffsets(combinedchart.getViewPortHandler().offsetLeft(), combinedchart.getViewPortHandler().offsetTop(), combinedchart.getViewPortHandler().offsetRight(), combinedchart.getViewPortHandler().offsetBottom());
            combinedchartema.setViewPortOffsets(combinedchartema.getViewPortHandler().offsetLeft(), combinedchartema.getViewPortHandler().offsetTop(), combinedchartema.getViewPortHandler().offsetRight(), combinedchartema.getViewPortHandler().offsetBottom());
            combinedchartboll.setViewPortOffsets(combinedchartboll.getViewPortHandler().offsetLeft(), combinedchartboll.getViewPortHandler().offsetTop(), combinedchartboll.getViewPortHandler().offsetRight(), combinedchartboll.getViewPortHandler().offsetBottom());
            transRight = bottomminRight;
        }
        // The lower charts keep their own top and bottom and take the shared left and right.
        macdCombinedChart.setViewPortOffsets(transLeft, macdTop, transRight, macdBottom);
        kdjCombinedChart.setViewPortOffsets(transLeft, kdjTop, transRight, kdjBottom);
        rsiCombinedChart.setViewPortOffsets(transLeft, rsiTop, transRight, rsiBottom);

    }

    /**
     * Lower bound of horizontal zoom for the K-line charts; 1 means no zoom, whatever the bar
     * count.
     */
    private float culcMinscale(float count) {
        return 1f;
    }

    /**
     * Upper bound of horizontal zoom: 13 times.
     */
    private float culcMaxscale(float count) {
        return 13f;
    }

    /**
     * Shows the loading text and starts the wave animation; hideLoading stops both.
     */
    private void showLoading() {
        tvLoading.setVisibility(View.VISIBLE);
        mWaveDrawable.start();
    }

    private void hideLoading() {
        mWaveDrawable.stop();
        tvLoading.setVisibility(View.INVISIBLE);
    }

    //报价请求
    @Override
    protected void onResume() {
        super.onResume();
        // The quote service is started on every resume; its results reach this screen through the
        // RefreshQuote event.
        startService(new Intent(this, QueryQutoteAndGetTodayKLineService.class));
        // With preResult cleared, the next refresh event skips every step that needs a previous
        // quote to compare against, including the bar and minute updates.
        MainApplication.preResult = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Copies reMatrix into each K-line chart's touch matrix through its ViewPortHandler, which
     * keeps the scale within the chart's limits and redraws. This sets the starting 5x horizontal
     * zoom.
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
     * Sets each K-line chart's touch matrix back to identity: no zoom and no scroll.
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
     * Empties the minute data and the chart, leaving getLineData() null so a later minute fetch is
     * allowed.
     */
    private void MinuteClear() {
        if (lineChart.getLineData() != null) {
            lineData.clearValues();
            lineChart.getLineData().clearValues();
        }
        lineChart.clear();
    }

    /**
     * Leaves every K-line chart without data, which lets pollingKline send its request.
     */
    private void KLineClear() {
        combinedchart.clear();//清楚k线
        macdCombinedChart.clear();//清除macd
        combinedchartema.clear();//清除ema
        combinedchartboll.clear();//清除boll
        kdjCombinedChart.clear();//清除kdj
        rsiCombinedChart.clear();//清除rsi
    }

    /**
     * Matrix values run row by row. Index 0 is the x scale, so this is a 5x horizontal zoom with
     * no vertical scale change and no translation.
     */
    private void initMatrix() {
        reMatrixData[0] = 5f;
        reMatrixData[1] = 0f;
        reMatrixData[2] = 0f;
        reMatrixData[3] = 0f;
        reMatrixData[4] = 1f;
        reMatrixData[5] = 0f;
        reMatrixData[6] = 0f;
        reMatrixData[7] = 0f;
        reMatrixData[8] = 1f;
        reMatrix.setValues(reMatrixData);
    }

    /**
     * Called from onDestroy. It empties every chart and drops its drawing cache, cancels all three
     * requests so no callback touches the views afterwards, and stops receiving events.
     */
    protected void releaseData() {
        if (lineData != null) {
            lineData.clearValues();
        }
        lineChart.clear();//清楚分时
        combinedchart.clear();//清楚k线
        combinedchartema.clear();//清楚ema
        combinedchartboll.clear();//清楚boll
        macdCombinedChart.clear();//清除macd
        kdjCombinedChart.clear();//清除kdj
        rsiCombinedChart.clear();//清除rsi
        lineChart.destroyDrawingCache();
        combinedchart.destroyDrawingCache();
        macdCombinedChart.destroyDrawingCache();
        combinedchartema.destroyDrawingCache();
        combinedchartboll.destroyDrawingCache();
        kdjCombinedChart.destroyDrawingCache();
        rsiCombinedChart.destroyDrawingCache();
        // Each subscription may still be null if that request kind never ran.
        if (subscriptionMinute != null) {
            subscriptionMinute.unsubscribe();
        }
        if (subscriptionKline != null) {
            subscriptionKline.unsubscribe();
        }
        if (subscriptionLastKline != null) {
            subscriptionLastKline.unsubscribe();
        }
        // Unregistering stops quote and last-bar events from reaching this activity after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The close icon just finishes the activity; cleanup happens in onDestroy.
     */
    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置显示的label
     */
    private void setShowLabels(SparseArray<String> labels) {
        // MyXAxis draws only the indices present in the map, so the minute axis shows exactly the
        // five labels from setXLabels.
        xAxisLine.setXLabels(labels);
    }

    /**
     * Builds left, right and top markers for the minute chart, all reading values from mData.
     */
    private void setMarkerView(DataParse mData) {
        //标记设置
        MyLeftMarkerView leftMarkerView = new MyLeftMarkerView(this, R.layout.mymarkerview);
        MyRightMarkerView rightMarkerView = new MyRightMarkerView(this, R.layout.mymarkerview);
        MyTopMarkerView topMarkerView = new MyTopMarkerView(this, R.layout.mymarkerview);
        lineChart.setMarker(leftMarkerView, rightMarkerView, topMarkerView, mData);
    }

    /**
     * Price labels for the minute chart's left axis.
     */
    public class MyLYAxisValueFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // One required and one optional decimal: 12 shows as 12.0 and 12.3456 as 12.35.
            DecimalFormat mFormat = new DecimalFormat("###0.0#");
            return mFormat.format(value);
        }
    }

    /**
     * Percent labels for the minute chart's right axis.
     */
    public class MyRYAxisValueFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // Multiplies by 100 and keeps two decimals: 0.0123 shows as 1.23%.
            DecimalFormat mFormat = new DecimalFormat("#0.00%");
            return mFormat.format(value);
        }
    }

    /**
     * Y labels for all six K-line charts, using the same pattern as the minute price axis.
     */
    public class MyKLYAxisValueFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            DecimalFormat mFormat = new DecimalFormat("###0.0#");
            return mFormat.format(value);
        }
    }

    /**
     * Updates the header from a quote result. The quote, high and low are replaced. The absolute
     * change uses the result's own previous-day quote, while the percent and colour use
     * productClose from the intent.
     */
    private void pollingQuote(QueryQuoteMap result) {
        // The quote time is taken only when there is a previous result and the quote differs from
        // it.
        if (MainApplication.preResult != null && MainApplication.preResult.getData().get(mSymbol).getQuote() != result.getData().get(mSymbol).getQuote()) {
            productNewDate = result.getData().get(mSymbol).getCreateDate();
        }
        productQuote = (float) result.getData().get(mSymbol).getQuote();
        productHigh = (float) result.getData().get(mSymbol).getHigh();
        productLow = (float) result.getData().get(mSymbol).getLow();
        // Example: a quote of 99 against preClose 100 gives -1, so the header turns green.
        productZhangdie = productQuote - productClose;
        tvCurrentPrice.setText(String.valueOf(productQuote));
        tvHigh.setText("最高：" + productHigh);
        tvLow.setText("最低：" + productLow);
        if (productZhangdie > 0) {
            // The "+" is added by hand for rises; falls already carry the minus sign from the
            // formatter.
            tvUpDown.setText("+" + numformat.format(result.getData().get(mSymbol).getQuote() - result.getData().get(mSymbol).getyQuote()));
            tvUpDownPercent.setText("+" + productZhangdieperformat.format(productZhangdie / productClose));
            tvUpDown.setTextColor(ContextCompat.getColor(this, R.color.red));
            tvUpDownPercent.setTextColor(ContextCompat.getColor(this, R.color.red));
            tvCurrentPrice.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else if (productZhangdie < 0) {
            tvUpDown.setText(numformat.format(result.getData().get(mSymbol).getQuote() - result.getData().get(mSymbol).getyQuote()));
            tvUpDownPercent.setText(productZhangdieperformat.format(productZhangdie / productClose));
            tvUpDown.setTextColor(ContextCompat.getColor(this, R.color.green));
            tvUpDownPercent.setTextColor(ContextCompat.getColor(this, R.color.green));
            tvCurrentPrice.setTextColor(ContextCompat.getColor(this, R.color.green));
        } else {
            tvUpDown.setText(numformat.format(result.getData().get(mSymbol).getQuote() - result.getData().get(mSymbol).getyQuote()));
            tvUpDownPercent.setText(productZhangdieperformat.format(productZhangdie / productClose));
            tvUpDown.setTextColor(Color.BLACK);
            tvUpDownPercent.setTextColor(Color.BLACK);
            tvCurrentPrice.setTextColor(Color.BLACK);
        }
    }

    /**
     * Handles each quote refresh. It updates the header, then either refreshes the last K-line bar
     * or adds a point to the minute chart, depending on KLineType.
     */
    @Subscribe
    public void eventBusEbuyRefresh(VVEvents.RefreshQuote event) {
        // The header is updated on every event, even when the quote is unchanged.
        pollingQuote(MainApplication.newResult);
        // Only in K-line mode (KLineType nonzero) with its bars loaded, and only when the quote
        // differs from the previous result. While preResult is null, as right after onResume, this
        // branch is skipped.
        if ((MainApplication.preResult != null) && MainApplication.preResult.getData().get(mSymbol).getQuote() != MainApplication.newResult.getData().get(mSymbol).getQuote() && KLineType != 0 && combinedchart.getData() != null) {
            // Cancels an earlier last-bar request so only the newest response updates the bars.
            if (subscriptionLastKline != null) {
                subscriptionLastKline.unsubscribe();
            }
            subscriptionLastKline = RetrofitUtil.newObserver(JeApi.Wrapper.getLastKLine(KLineType, mSymbol), new NetReqObserver<LastKline>() {
                @Override
                public void onSuccess(LastKline lastKline) {
                    // The stored last bar may be removed before the new one is appended, so the
                    // charts do not keep two entries for the same period.
                    removeKlineData(lastKline);
                    List<Float> lastObject = new ArrayList<>();
                    lastObject.add(0, Float.valueOf(lastKline.getData().getOpen()));
                    lastObject.add(1, Float.valueOf(lastKline.getData().getClose()));
                    lastObject.add(2, Float.valueOf(lastKline.getData().getLow()));
                    lastObject.add(3, Float.valueOf(lastKline.getData().getHigh()));
                    // As in eventBusAddLastKlineData, the date and the open, close, low, high row
                    // are appended together, then the indicators are recomputed and the charts
                    // extended.
                    lkline.getData().getDateList().add(lkline.getData().getDateList().size(), lastKline.getData().getEndDate());
                    lkline.getData().getDataList().add(lkline.getData().getDataList().size(), lastObject);
                    mData.calculate(lkline);
                    addKlineData();
                }
            });
        }
        // Minute view: the minute chart is updated only when it already has data.
        if (KLineType == 0) {
            if ((lineChart.getLineData() != null)) {
                // If the last parsed minute key fills the final slot, the window is over, so the
                // chart is cleared and reloaded. Example: with 1380 slots, last key 1379 gives
                // 1379 + 1 >= 1380.
                if (mData.getmDatas().size() > 0 && mData.getmDatas().keyAt(mData.getmDatas().size() - 1) + 1 >= lineChart.getLineData().getXValCount()) {
                    lineData.clearValues();
                    lineChart.clear();//清楚分时
                    // Clearing first leaves getLineData() null, which pollingMinute requires
                    // before it will fetch.
                    pollingMinute();
                } else if ((MainApplication.preResult != null) && MainApplication.preResult.getData().get(mSymbol).getQuote() != MainApplication.newResult.getData().get(mSymbol).getQuote() && lineChart.getLineData() != null) {
                    //更新分时数据添加到dataset里面
                    MinutesBean minutesBean = new MinutesBean();
                    // The quote time and price come straight from the new result, not from the
                    // productNewDate and productQuote fields.
                    String mSTime = MainApplication.newResult.getData().get(mSymbol).getCreateDate();
                    float mCurrentQuote = (float) MainApplication.newResult.getData().get(mSymbol).getQuote();

                    // A different day of month means the quote is past midnight relative to the
                    // open, so 24 hours are added below.
                    int mDifferDay = Integer.parseInt(mSTime.substring(8, 10)) - DTime;

                    int mCurrentHour = Integer.parseInt(mSTime.substring(mSTime.indexOf(" ") + 1, mSTime.indexOf(":")));
                    int mCurrentMinute = Integer.parseInt(mSTime.substring(14, 16));
                    int mDifferHour;
                    if (mDifferDay == 0) {
                        mDifferHour = mCurrentHour - oTime;
                    } else {
                        mDifferHour = mCurrentHour - oTime + 24;
                    }
                    // Example: open hour 6 and a quote at 02:15 next day give (2 - 6 + 24) * 60 +
                    // 15 - 1 = 1214.
                    int key = mDifferHour * 60 + mCurrentMinute - 1;

                    minutesBean.time = mSTime.substring(11, 16);
                    minutesBean.price = mCurrentQuote;
                    minutesBean.cha = minutesBean.price - productClose;
                    minutesBean.percent = minutesBean.cha / productClose;
                    // A new minute adds a point. A repeat minute replaces the old point in both
                    // the chart and mData, so each minute keeps its latest price.
                    if (lineData.getDataSetByIndex(0).getEntryForXIndex(key) == null) {
                        mData.getmDatas().put(key, minutesBean);
                        lineData.addEntry(new Entry(minutesBean.price, key), 0);
                    } else {
                        lineData.removeEntry(key, 0);
                        mData.getmDatas().remove(key);
                        mData.getmDatas().put(key, minutesBean);
                        lineData.addEntry(new Entry(minutesBean.price, key), 0);
                    }
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                }
            }
        }
    }

    /**
     * Runs before each newly fetched last bar is appended in K-line mode. Removal happens only
     * when a bar has already been appended (isadd) to the charts still shown, and the server's bar
     * start time differs from the stored last bar's date. In that case the stored last bar is
     * dropped from lkline, from every chart and from every indicator list, and the caller then
     * appends the new bar and recomputes.
     */
    private void removeKlineData(LastKline lastKline) {
        // characters 5 to 16 of the start date, which in a yyyy-MM-dd HH:mm layout are month, day,
        // hour and minute, are compared with the stored date of the last bar.
        if (isadd && combinedchart.getData() != null && (!lastKline.getData().getStartDate().substring(5, 16).equals(mData.getmKdatas().get(mData.getmKdatas().size() - 1).date))) {
            // The bar is dropped from lkline first, so the next calculate runs without it.
            lkline.getData().getDateList().remove(lkline.getData().getDateList().size() - 1);
            lkline.getData().getDataList().remove(lkline.getData().getDataList().size() - 1);
            // Every chart removal uses a list's size - 1 before that list shrinks, so each chart
            // removal must come before the matching list removal.
            combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 0);
            combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 1);
            combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 2);
            combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 3);
            combinedchart.getData().getCandleData().removeEntry(mData.getmKdatas().size() - 1, 0);
            combinedchart.getData().removeXValue(mData.getmaDatas().size() - 1);
            // The MA list shrinks only after the main chart's entries and x value have been
            // removed.
            mData.getmaDatas().remove(mData.getmaDatas().size() - 1);

            combinedchartema.getData().getLineData().removeEntry(mData.getemaDatas().size() - 1, 0);
            combinedchartema.getData().getLineData().removeEntry(mData.getemaDatas().size() - 1, 1);
            // The EMA and BOLL candle removals still read the full mKdatas size, so mKdatas is
            // removed only after the BOLL block.
            combinedchartema.getData().getCandleData().removeEntry(mData.getmKdatas().size() - 1, 0);
            combinedchartema.getData().removeXValue(mData.getemaDatas().size() - 1);
            mData.getemaDatas().remove(mData.getemaDatas().size() - 1);

            combinedchartboll.getData().getLineData().removeEntry(mData.getBollDatas().size() - 1, 0);
            combinedchartboll.getData().getLineData().removeEntry(mData.getBollDatas().size() - 1, 1);
            combinedchartboll.getData().getLineData().removeEntry(mData.getBollDatas().size() - 1, 2);
            combinedchartboll.getData().getCandleData().removeEntry(mData.getmKdatas().size() - 1, 0);
            combinedchartboll.getData().removeXValue(mData.getBollDatas().size() - 1);
            mData.getBollDatas().remove(mData.getBollDatas().size() - 1);
            // From here on, mKdatas is one shorter, matching the charts.
            mData.getmKdatas().remove(mData.getmKdatas().size() - 1);

            // KDJ and RSI have only line entries and an x value to remove; their placeholder
            // candle stays.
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

            // DIF is dataset 0 and DEA is dataset 1, plus one bar on the bar data.
            macdCombinedChart.getData().getLineData().removeEntry(mData.getMacdDatas().size() - 1, 0);
            macdCombinedChart.getData().getLineData().removeEntry(mData.getMacdDatas().size() - 1, 1);
            macdCombinedChart.getData().getBarData().removeEntry(mData.getMacdDatas().size() - 1, 0);
            macdCombinedChart.getData().removeXValue(mData.getMacdDatas().size() - 1);
            mData.getMacdDatas().remove(mData.getMacdDatas().size() - 1);

            // Every chart is told its data changed before it is redrawn.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after super.onDestroy but still uses the bound chart views, so unbinding
        // has to wait until it finishes.
        releaseData();
        unBinder.unbind();
    }

}
