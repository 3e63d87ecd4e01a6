/*
 * Inflates a landscape chart layout for a React Native view named "LandScapeKLine" and drives two
 * charts inside it: a time-sharing line chart with one price point per minute of a session, and a
 * candlestick chart overlaid with MA5, MA10, MA20 and MA60 lines. A sticky RefreshKLine event sets
 * the symbol and the previous close, then defaultKLineSelected resets the charts and starts a
 * request through changeMinuteData or pollingKline. Each response is parsed into the single shared
 * DataParse (mData) and drawn by setData or setKlineData. setKlineData posts AddLastKlineData,
 * which fetches the newest bar and appends it through addKlineData. RefreshQuote events compare
 * the MainApplication snapshots preResult and newResult to patch the current minute point or to
 * fetch a fresh bar. One Subscription per stream is cancelled before each new request and again
 * when the view is dropped.
 */
package com.bf.at.uicomponents;

import android.content.Context;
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
import com.bf.at.business.stockchart.MyCombinedChart;
import com.bf.at.business.stockchart.MyCombinedMarkerView;
import com.bf.at.business.stockchart.MyLeftMarkerView;
import com.bf.at.business.stockchart.MyLineChartRenderer;
import com.bf.at.business.stockchart.MyRightMarkerView;
import com.bf.at.business.stockchart.MyTopMarkerView;
import com.bf.at.business.stockchart.MyXAxis;
import com.bf.at.business.stockchart.MyYAxis;
import com.bf.at.business.stockchart.OrderLineChart;
import com.bf.at.business.stockchart.SingleChartGestureListener;
import com.bf.at.business.stockchart.bean.KLine;
import com.bf.at.business.stockchart.bean.MinutesBean;
import com.bf.at.business.stockchart.bean.TimeSharingPlan;
import com.bf.at.business.stockchart.util.DataParse;
import com.bf.at.waveLoading.Wave;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
 * All view references and chart state live in instance fields that createViewInstance reassigns,
 * so the manager drives whichever view it created most recently.
 */
public class LandScapeKLineManager extends SimpleViewManager<RelativeLayout>
{

    /**
     * Period codes sent to the K-line endpoints and stored in KLineType. TimeSharing (0) selects
     * the minute chart, which uses its own request instead of a bar request.
     */
    private static final int AnHour = 5;
    private static final int FifteenMinutes = 3;
    private static final int FiveMinutes = 2;
    private static final int FourHours = 6;
    private static final int OneMinute = 1;
    private static final int ThirtyMinutes = 4;
    private static final int TimeSharing = 0;

    /**
     * Minute (time-sharing) chart. It is made visible only by setData, and only while
     * ShowKLineOrMinute is 0.
     */
    private OrderLineChart lineChart;

    /**
     * K线视图变量-开始
     */
    private MyCombinedChart combinedchart;

    /**
     * Moving-average readouts. They show the last bar after a load and the highlighted bar on
     * selection.
     */
    private TextView combinedma5, combinedma10, combinedma20, combinedma60;
    private LinearLayout llMa;
    /**
     * Nine raw values for reMatrix, filled by initMatrix in android.graphics.Matrix index order.
     */
    private float[] reMatrixData;
    /**
     * Prints up to two decimals and drops trailing zeros, so 12.3456 gives "12.35" and 12.5 gives
     * "12.5".
     */
    private DecimalFormat indicatorformat;

    private XAxis xAxisK;
    private YAxis axisRightK, axisLeftK;
    private MyXAxis xAxisLine;
    private MyYAxis axisRightLine, axisLeftLine;
    /**
     * K线视图变量-结束
     */




    private Context mContext;
    /**
     * The only DataParse instance. It is created once in initData and never replaced, so the
     * gesture listener and the marker views, which receive this object, keep seeing every later
     * parse of minutes, bars and MA values.
     */
    private DataParse mData;//数据

    /**
     * X scale 5 with no translation. It is applied to the K chart's viewport on every period
     * switch, so a new series opens zoomed five times horizontally.
     */
    private Matrix reMatrix;

    /**
     * Current period code. eventBusEbuyRefresh uses it to choose between patching minute points
     * and fetching a new bar.
     */
    private int KLineType = TimeSharing;  //0:分时
    /**
     * Gates visibility in setData and setKlineData, so a response for the mode that is not showing
     * does not reveal its chart or its MA row.
     */
    private int ShowKLineOrMinute = 0; //0:显示分时界面,1:显示K线界面

    /**
     * Session grid values from the time-sharing plan: mTime is the hour count of the grid, DTime
     * the day of month of the open, oTime the open hour and cTime the close hour.
     */
    private int mTime, DTime, oTime, cTime;
    /**
     * Key into the MainApplication quote maps and the symbol parameter of every request. It stays
     * empty until the first RefreshKLine event.
     */
    private String mSymbol;
    private String openTime;
    private String closeTime;
    private String openDate;
    private String closeDate;
    /**
     * Previous quote (yQuote) used as the baseline for the change and percent values of each
     * minute point.
     */
    private float productClose;
    /**
     * The minute chart's LineData, kept so live quotes can add or replace entries without
     * rebuilding the chart.
     */
    private LineData lineData;

    /**
     * One subscription per request stream, so a new request on a stream can cancel the one still
     * pending.
     */
    private Subscription subscriptionMinute = null;
    private Subscription subscriptionKline = null;
    private Subscription subscriptionLastKline = null;
    /**
     * Animated drawable placed left of the loading text while a request runs.
     */
    private Wave mWaveDrawable;
    private TextView tvLoading;
    private TextView tvOrderRemind;
    /**
     * X-axis labels keyed by minute index, built by setXLabels and handed to the minute chart's x
     * axis.
     */
    private SparseArray<String> stringSparseArray;
    /**
     * Raw bar series from the last load. Fetched bars are appended to it, and the whole series is
     * recalculated into mData.
     */
    private KLine lkline;
    /**
     * True once addKlineData has appended a bar. removeKlineData acts only while it is set, and a
     * fresh load resets it.
     */
    private boolean isadd=false;

    @Override
    public String getName()
    {
        // Component name that the JavaScript side uses to render this view.
        return "LandScapeKLine";
    }


    /**
     * Setup order matters. initData must create mData before initChartGestureListener hands it
     * over, and initStockChart must set up the axes before any data arrives. Registering with
     * EventBus delivers any stored sticky RefreshKLine at once, which starts the first load.
     */
    @Override
    protected RelativeLayout createViewInstance(ThemedReactContext reactContext)
    {
        mContext = reactContext;
        // Inflated without a parent. The returned view is the R.id.rl layout found inside the
        // inflated tree.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.lskline, null);
        RelativeLayout relativeLayout = contentView.findViewById(R.id.rl);
        reMatrix = new Matrix();
        reMatrixData = new float[9];

        lineChart = contentView.findViewById(R.id.line_chart);


        combinedchart = contentView.findViewById(R.id.combinedchart_ma);

        llMa = contentView.findViewById(R.id.ll_ma);
        combinedma5 = contentView.findViewById(R.id.combined_ma5);
        combinedma10 = contentView.findViewById(R.id.combined_ma10);
        combinedma20 = contentView.findViewById(R.id.combined_ma20);
        combinedma60 = contentView.findViewById(R.id.combined_ma60);

        tvOrderRemind = contentView.findViewById(R.id.tv_OrderRemind);
        tvLoading = contentView.findViewById(R.id.tv_loading);

        mWaveDrawable = new Wave();
        // setCompoundDrawables draws a drawable with its own bounds, so the drawable needs this
        // 80x80 pixel box or it would show nothing.
        mWaveDrawable.setBounds(0, 0, 80, 80);
        mWaveDrawable.setColor(mContext.getResources().getColor(R.color.divider_color));
        tvLoading.setCompoundDrawables(mWaveDrawable,null,null,null);

        // Creates mData, the label map and the MA number format before anything else reads them.
        initData();
        initStockChart();
        initMatrix();
        initChartSelectedListener();
        initChartGestureListener();

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this manager is already registered.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        return relativeLayout;
    }

    /**
     * Shows the loading text and starts the wave animation. It is called before each request that
     * needs an empty chart filled.
     */
    public void showLoading()
    {
        tvLoading.setVisibility(View.VISIBLE);
        mWaveDrawable.start();
    }


    /**
     * INVISIBLE rather than GONE keeps the loading text's space in the layout when it hides.
     */
    public void hideLoading()
    {
        mWaveDrawable.stop();
        tvLoading.setVisibility(View.INVISIBLE);
    }

    private void initChartGestureListener()
    {
        // The listener gets the four MA views and mData, so it can update the MA readouts while
        // the chart is dragged or scaled.
        combinedchart.setOnChartGestureListener(new SingleChartGestureListener(combinedchart,new TextView[]{combinedma5,combinedma10,combinedma20,combinedma60},mData));
    }

    /**
     * 点击事件
     */
    private void initChartSelectedListener() {
        // h.getXIndex() is used as a position in getmaDatas(). Highlighting x index 10, for
        // example, shows the MA values of the eleventh entry.
        combinedchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                combinedma5.setText("MA5:"+indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma5));
                combinedma10.setText("MA10:"+indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma10));
                combinedma20.setText("MA20:"+indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma20));
                combinedma60.setText("MA60:"+indicatorformat.format(mData.getmaDatas().get(h.getXIndex()).ma60));
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    /**
     * Builds an identity matrix except for an X scale of 5. defaultKLineSelected applies it to the
     * viewport whenever it switches to a bar period.
     */
    private void initMatrix()
    {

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

    private void initStockChart()
    {

        // Drawing caches are enabled on both charts, so their rendered bitmaps can be read back.
        lineChart.setDrawingCacheEnabled(true);
        combinedchart.setDrawingCacheEnabled(true);


        initMinute();
        initKLine();


    }

    /**
     * Configures the minute chart once. Scaling is off, the left axis shows prices, and the right
     * axis shows the percent change from productClose.
     */
    private void initMinute()
    {
        lineChart.setScaleEnabled(false);//设置不可缩放
        lineChart.setDrawBorders(true);//是否绘制边线
        lineChart.setBorderWidth(1);//边线宽度，单位dp
        lineChart.setBorderColor(ContextCompat.getColor(mContext, R.color.klineBg));
        lineChart.setDescription("");//描述文字
        lineChart.setNoDataText("");//没有数据时显示的文字
        lineChart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.klineBg));
        Legend lineChartLegend = lineChart.getLegend();
        lineChartLegend.setEnabled(false);
        xAxisLine = lineChart.getXAxis();
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        axisLeftLine = lineChart.getAxisLeft();
        // Forces exactly five evenly spaced price labels between the min and max that setData sets
        // later.
        axisLeftLine.setLabelCount(5, true);
        axisLeftLine.setDrawGridLines(false);
        axisLeftLine.setDrawAxisLine(false);
        MyLYAxisValueFormatter myLYAxisValueFormatter = new MyLYAxisValueFormatter();
        axisLeftLine.setValueFormatter(myLYAxisValueFormatter);
        axisLeftLine.setGridColor(ContextCompat.getColor(mContext, R.color.klineBg));
        axisRightLine = lineChart.getAxisRight();
        // Two forced labels put text only at the lowest and highest percent.
        axisRightLine.setLabelCount(2, true);
        MyRYAxisValueFormatter myRYAxisValueFormatter = new MyRYAxisValueFormatter();
        axisRightLine.setValueFormatter(myRYAxisValueFormatter);
        axisRightLine.setGridColor(ContextCompat.getColor(mContext, R.color.klineBg));
        axisRightLine.setDrawGridLines(false);
        axisRightLine.setDrawAxisLine(false);
        xAxisLine.setGridColor(ContextCompat.getColor(mContext, R.color.klineBg));
        xAxisLine.setAxisLineColor(ContextCompat.getColor(mContext, R.color.klineBg));
        xAxisLine.setTextColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
    }

    /**
     * Configures the candlestick chart once. Dragging and horizontal zoom are on, vertical zoom is
     * off, and the y range follows the candles that are visible.
     */
    private void initKLine() {
        combinedchart.setDrawBorders(true);//是否绘制边线
        combinedchart.setBorderWidth(1);//边线宽度，单位dp
        combinedchart.setBorderColor(ContextCompat.getColor(mContext,R.color.klineBg));
        combinedchart.setDescription("");//描述文字
        combinedchart.setNoDataText("");//没有数据时显示的文字
        combinedchart.setDragEnabled(true);//是否可以拖动
        combinedchart.setDoubleTapToZoomEnabled(false);//禁止双击缩放
        combinedchart.setScaleYEnabled(false);
        // Rescales the y axis to the visible entries on every pan or zoom, so bars off screen do
        // not flatten the ones in view.
        combinedchart.setAutoScaleMinMaxEnabled(true);
        combinedchart.setBackgroundColor(ContextCompat.getColor(mContext,R.color.klineBg));//背景色
        Legend combinedchartLegend = combinedchart.getLegend();
        combinedchartLegend.setEnabled(false);
        xAxisK = combinedchart.getXAxis();
        xAxisK.setDrawLabels(true);
        //设置分割线

        xAxisK.enableGridDashedLine(10,5,0);
        xAxisK.setTextColor(ContextCompat.getColor(mContext,R.color.text_tips_color));
        xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);
        axisLeftK = combinedchart.getAxisLeft();
        axisLeftK.setDrawGridLines(false);
        axisLeftK.setDrawAxisLine(false);
        axisLeftK.setDrawLabels(true);
        MyKLYAxisValueFormatter valueFormatter  = new MyKLYAxisValueFormatter();
        axisLeftK.setValueFormatter(valueFormatter);
        axisLeftK.setTextColor(ContextCompat.getColor(mContext,R.color.text_tips_color));
        axisLeftK.setGridColor(ContextCompat.getColor(mContext,R.color.minute_grayLine));
        // Price labels are drawn inside the plot area, so the candles keep the full width.
        axisLeftK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftK.setLabelCount(5,true);
        axisRightK = combinedchart.getAxisRight();
        // The right axis only mirrors the left one. Its labels, grid and axis line are all hidden.
        axisRightK.setDrawLabels(false);
        axisRightK.setDrawGridLines(false);
        axisRightK.setDrawAxisLine(false);
        axisRightK.setGridColor(ContextCompat.getColor(mContext,R.color.minute_grayLine));
        axisRightK.setLabelCount(5,true);

        // With deceleration off, a drag stops as soon as the finger lifts.
        combinedchart.setDragDecelerationEnabled(false);


    }

    /**
     * Creates the objects that every later step shares. It must run before the listeners are
     * attached.
     */
    private void initData()
    {

        mData = new DataParse();
        stringSparseArray = new SparseArray<>();
        indicatorformat = new DecimalFormat("#####.##");


    }

    /**
     * Unregisters first, so no quote or chart event can reach this manager after its view is gone.
     */
    @Override
    public void onDropViewInstance(RelativeLayout view)
    {
        super.onDropViewInstance(view);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Requests still on their way would otherwise fill the dropped view's charts.
        if (subscriptionMinute != null)
            subscriptionMinute.unsubscribe();
        if (subscriptionKline != null)
            subscriptionKline.unsubscribe();
        if (subscriptionLastKline != null)
            subscriptionLastKline.unsubscribe();

    }





    /**
     * 接收行情刷新事件
     *
     * @param quoteEvent
     */
    @Subscribe
    public void eventBusEbuyRefresh(VVEvents.RefreshQuote quoteEvent) {
        // No symbol has been chosen until a RefreshKLine event arrives, so there is nothing to
        // update.
        if (TextUtils.isEmpty(mSymbol))//合约名
        {
            return;
        }
        if (MainApplication.preResult != null) {
            // A new bar is fetched only when this symbol's quote changed between the two snapshots
            // and a K-line period is showing (KLineType 0 is time-sharing) with its bars loaded.
            // Any pending request is cancelled first, so only the latest response appends.
            if (MainApplication.preResult.getData().get(mSymbol).getQuote() != MainApplication.newResult.getData().get(mSymbol).getQuote() && KLineType != TimeSharing && combinedchart.getData() != null) {
                if (subscriptionLastKline != null) {
                    subscriptionLastKline.unsubscribe();
                }
                // The pending bar is removed first, so the fetched bar replaces it instead of
                // following it.
                subscriptionLastKline = RetrofitUtil.newObserver(JeApi.Wrapper.getLastKLine(KLineType, mSymbol), new NetReqObserver<LastKline>() {
                    @Override
                    public void onSuccess(LastKline lastKline) {
                        removeKlineData(lastKline);
                        // Builds a row of open, close, low and high, in the same order that
                        // eventBusAddLastKlineData uses for the rows it appends to lkline.
                        List<Float> lastObject = new ArrayList<Float>();
                        lastObject.add(0, lastKline.getData().getOpen());
                        lastObject.add(1, lastKline.getData().getClose());
                        lastObject.add(2, lastKline.getData().getLow());
                        lastObject.add(3, lastKline.getData().getHigh());
                        // Adding at index size() appends to the end, so dates and rows stay
                        // aligned by position.
                        lkline.getData().getDateList().add(lkline.getData().getDateList().size(), lastKline.getData().getEndDate());
                        lkline.getData().getDataList().add(lkline.getData().getDataList().size(), lastObject);
                        // Recalculates the whole series, so the last entries of getmKdatas() and
                        // getmaDatas() now describe the appended bar for addKlineData.
                        mData.calculate(lkline);
                        addKlineData();
                    }
                    
                });
            }
        }
        //分时走势数据刷新
        if (KLineType == TimeSharing) {
            // A full grid means a new session. With mTime 23 there are 1380 slots, so a last
            // stored key of 1379 gives 1380 >= 1380, and the chart is cleared and the plan
            // reloaded.
            if (lineChart.getLineData() != null && mData.getmDatas().size() > 0 && mData.getmDatas().keyAt(mData.getmDatas().size() - 1) + 1 >= lineChart.getLineData().getXValCount()) {
                //新的一天
                lineData.clearValues();
                // clear() removes the chart's data, so pollingMinute then finds getLineData() null
                // and requests a fresh plan.
                lineChart.clear();
                pollingMinute();
                //不是新的一天
            } else {
                if (MainApplication.preResult != null) {
                if (MainApplication.preResult.getData().get(mSymbol).getQuote() != MainApplication.newResult.getData().get(mSymbol).getQuote() && lineChart.getLineData() != null) {
                        MinutesBean minutesBean = new MinutesBean();
                        // createDate is read at fixed offsets as "yyyy-MM-dd HH:mm": characters
                        // 8-10 give the day, 11-16 give "HH:mm" and 14-16 give the minute.
                        String mSTime = MainApplication.newResult.getData().get(mSymbol).getCreateDate();
                        float mCurrentQuote = (float) MainApplication.newResult.getData().get(mSymbol).getQuote();
                        // Days between this quote and the session open. Any non-zero difference is
                        // treated as the next day below.
                        int mDifferDay = Integer.parseInt(mSTime.substring(8, 10)) - DTime;
                        int mCurrentHour = Integer.parseInt(mSTime.substring(mSTime.indexOf(" ") + 1, mSTime.indexOf(":")));
                        int mCurrentMinute = Integer.parseInt(mSTime.substring(14, 16));
                        int mDifferHour;
                        if (mDifferDay == 0) {
                            mDifferHour = mCurrentHour - oTime;
                        } else {
                            mDifferHour = mCurrentHour - oTime + 24;
                        }
                        // Minute slot counted from the open hour. With oTime 6, a quote at 07:30
                        // on the same day gives 1*60+30-1 = 89, and a quote at 02:15 the next day
                        // gives (2-6+24)*60+15-1 = 1214.
                        int key = (mDifferHour) * 60 + mCurrentMinute - 1;
                        minutesBean.time = mSTime.substring(11, 16);
                        minutesBean.price = mCurrentQuote;
                        // Change from the previous close, and percent as a fraction. A price of
                        // 101 against a close of 100 gives cha 1 and percent 0.01, which the right
                        // axis shows as "1.00%".
                        minutesBean.cha = minutesBean.price - productClose;
                        minutesBean.percent = minutesBean.cha / productClose;
                        // One point per minute. A later quote in the same minute replaces both the
                        // chart entry and the mData value instead of adding a second point.
                        if (((ILineDataSet) lineData.getDataSetByIndex(0)).getEntryForXIndex(key) == null) {
                            mData.getmDatas().put(key, minutesBean);
                            lineData.addEntry(new Entry(minutesBean.price, key), 0);
                        } else {
                            lineData.removeEntry(key, 0);
                            mData.getmDatas().remove(key);
                            mData.getmDatas().put(key, minutesBean);
                            lineData.addEntry(new Entry(minutesBean.price, key), 0);
                        }
                        ((MyLineChartRenderer) lineChart.getRenderer()).setmSymbol(mSymbol);
                        // Makes the chart recompute its ranges from the changed entries before it
                        // redraws.
                        lineChart.notifyDataSetChanged();
                        lineChart.invalidate();
                    }
                }

            }
        }
    }



    /**
     * position comes from RefreshKLine.type: 0 shows minutes, and 1 to 6 request bars with period
     * codes 7, 2, 3, 4, 5 and 6. Each case clears the candlestick chart so the loader finds no
     * data and requests it, and hides both charts' views until the response arrives.
     */
    private void defaultKLineSelected(int position) {
        switch (position) {
            case 0://分时
                // Drops the zoom and pan left over from the previous series.
                combinedchart.getViewPortHandler().getMatrixTouch().reset();
                combinedchart.clear();
                lineChart.setVisibility(View.INVISIBLE);
                llMa.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 0;
                // Requests a new plan whenever minutes are chosen, because changeMinuteData clears
                // any existing minute data first.
                changeMinuteData();
                KLineType = TimeSharing;
                break;
            case 1:
                combinedchart.getViewPortHandler().getMatrixTouch().reset();
                // Applies reMatrix to the viewport, so the new series opens at five times
                // horizontal zoom.
                combinedchart.getViewPortHandler().refresh(reMatrix, combinedchart, true);
                combinedchart.clear();
                lineChart.setVisibility(View.INVISIBLE);
                llMa.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 1;
                // Requests bars with period code 7 for position 1.
                pollingKline(7);
                KLineType = 7;
                break;
            case 2:
                combinedchart.getViewPortHandler().getMatrixTouch().reset();
                combinedchart.getViewPortHandler().refresh(reMatrix, combinedchart, true);
                combinedchart.clear();
                lineChart.setVisibility(View.INVISIBLE);
                llMa.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 1;
                pollingKline(FiveMinutes);
                KLineType = FiveMinutes;
                break;
            case 3:
                combinedchart.getViewPortHandler().getMatrixTouch().reset();
                combinedchart.getViewPortHandler().refresh(reMatrix, combinedchart, true);
                combinedchart.clear();
                lineChart.setVisibility(View.INVISIBLE);
                llMa.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 1;
                pollingKline(FifteenMinutes);
                KLineType = FifteenMinutes;
                break;
            case 4:
                combinedchart.getViewPortHandler().getMatrixTouch().reset();
                combinedchart.getViewPortHandler().refresh(reMatrix, combinedchart, true);
                combinedchart.clear();
                lineChart.setVisibility(View.INVISIBLE);
                llMa.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 1;
                pollingKline(ThirtyMinutes);
                KLineType = ThirtyMinutes;
                break;
            case 5:
                combinedchart.getViewPortHandler().getMatrixTouch().reset();
                combinedchart.getViewPortHandler().refresh(reMatrix, combinedchart, true);
                combinedchart.clear();
                lineChart.setVisibility(View.INVISIBLE);
                llMa.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 1;
                pollingKline(AnHour);
                KLineType = AnHour;
                break;
            case 6:
                combinedchart.getViewPortHandler().getMatrixTouch().reset();
                combinedchart.getViewPortHandler().refresh(reMatrix, combinedchart, true);
                combinedchart.clear();
                lineChart.setVisibility(View.INVISIBLE);
                llMa.setVisibility(View.INVISIBLE);
                ShowKLineOrMinute = 1;
                pollingKline(FourHours);
                KLineType = FourHours;
                break;
        }
    }

    /**
     * 切换分时线
     */
    private void changeMinuteData()
    {
        if (lineChart.getLineData() != null)
        {
            lineData.clearValues();
            lineChart.clear();
        }
        // After clear() the chart holds no data, so lineData is null here and the request below is
        // made on every call.
        lineData = lineChart.getLineData();

        if (subscriptionMinute != null)
        {
            subscriptionMinute.unsubscribe();
        }

        if (lineData == null)
        {
            showLoading();
            subscriptionMinute = RetrofitUtil.newObserver(JeApi.Wrapper.getTimeSharingPlan(mSymbol),
                    new NetReqObserver<TimeSharingPlan>()
                    {


                        @Override
                        public void onSuccess(TimeSharingPlan timeSharingPlan)
                        {
                            hideLoading();
                            // Only code 200 is drawn. Any other code goes to _onError with the
                            // server message, which also hides the loading text.
                            if (timeSharingPlan.getCode() == 200)
                            {
                                openDate = timeSharingPlan.getData().getOpen();
                                closeDate = timeSharingPlan.getData().getClose();
                                // openDate and closeDate are read as "yyyy-MM-dd HH:mm": the day
                                // from characters 8-10, "HH:mm" from 11-16, and the hour from
                                // between the space and the first colon.
                                DTime = Integer.parseInt(openDate.substring(8, 10));
                                openTime = openDate.substring(11, 16);
                                closeTime = closeDate.substring(11, 16);
                                cTime = Integer.parseInt(closeDate.substring(closeDate.indexOf(" ") + 1, closeDate.indexOf(":")));
                                oTime = Integer.parseInt(openDate.substring(openDate.indexOf(" ") + 1, openDate.indexOf(":")));
                                // Grid hours always include 24. An open hour of 6 and a close hour
                                // of 5 give 5-6+24 = 23 hours, which is 1380 minute slots.
                                mTime = (cTime - oTime) + 24;
                                // setXLabels is called after openTime and mTime are set, because
                                // it reads both.
                                stringSparseArray.clear();
                                stringSparseArray = setXLabels();
                                createLineDataSet(timeSharingPlan, productClose);
                            }else{
                                _onError(new Error(timeSharingPlan.getMsg()));
                            }

                        }

                        @Override
                        public void _onError(Throwable e)
                        {
                            super._onError(e);
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * 切换K线
     * @param timeKLine
     */
    private void pollingKline(final int timeKLine) {
        if (subscriptionKline != null) {
            subscriptionKline.unsubscribe();
        }
        if (combinedchart.getData() == null) {
            showLoading();
            subscriptionKline = RetrofitUtil.newObserver(JeApi.Wrapper.getKLine(timeKLine, mSymbol), new NetReqObserver<KLine>()
            {
                @Override
                public void onSuccess(KLine kLine)
                {
                    // Only code 200 is drawn. Any other code goes to _onError, whose override also
                    // hides the loading text.
                    if (kLine.getCode() == 200)
                    {
                        hideLoading();
                        // lkline keeps the full loaded series so later bars can be appended to it
                        // and recalculated. None of its bars is an appended one yet.
                        lkline = kLine;
                        isadd = false;
                        createKlineDataSet(kLine, timeKLine);
                    }else{
                        _onError(new Error(kLine.getMsg()));
                    }

                }

                @Override
                public void _onError(Throwable e)
                {
                    super._onError(e);
                    hideLoading();
                }
            });
        }
    }

    /**
     * 设置标签
     *
     * @return
     */
    private SparseArray<String> setXLabels()
    {
        SparseArray<String> xLabels = new SparseArray<>();
        // Only the time of day is parsed, and formatting with "HH:mm" wraps past midnight, so
        // times on the next day still read correctly.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date nowDate = null;
        try {
            nowDate = simpleDateFormat.parse(openTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        xLabels.put(0, simpleDateFormat.format(nowDate.getTime()));
        xLabels.put(mTime * 15 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 15 * 1000 * 60));
        xLabels.put(mTime * 30 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 30 * 1000 * 60));
        xLabels.put(mTime * 45 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 45 * 1000 * 60));
        xLabels.put(mTime * 60 - 1, simpleDateFormat.format(nowDate.getTime() + mTime * 60 * 1000 * 60));
        return xLabels;
    }

    /**
     * Parses the plan into mData against the previous close, then draws it.
     */
    private void createLineDataSet(TimeSharingPlan timeSharingPlan, float productClose) {

        mData.parseMinutes(timeSharingPlan, productClose);
        setData(mData);

    }

    /**
     * Gives the minute chart its left, right and top markers, which all use the same layout and
     * read values from mData.
     */
    private void setMarkerView(DataParse mData) {

        MyLeftMarkerView leftMarkerView = new MyLeftMarkerView(mContext, R.layout.mymarkerview);

        MyRightMarkerView rightMarkerView = new MyRightMarkerView(mContext, R.layout.mymarkerview);
        MyTopMarkerView topMarkerView = new MyTopMarkerView(mContext, R.layout.mymarkerview);
        lineChart.setMarker(leftMarkerView, rightMarkerView, topMarkerView,mData);

    }

    /**
     * The labels go to the custom x axis, which draws them at their minute keys.
     */
    private void setShowLabels(SparseArray<String> labels) {
        xAxisLine.setXLabels(labels);
    }


    /**
     * An array of mTime*60 null labels. It fixes how many x slots the minute chart has, and the
     * visible text comes from setShowLabels instead. With mTime 23 the array has 1380 slots.
     */
    private String[] getMinuteCount() {

        return new String[mTime * 60];
    }

    /**
     * Sets the axis ranges from mData's price and percent extremes, marks 0% with a dashed line,
     * and rebuilds lineData with one entry per stored minute.
     */
    private void setData(DataParse mData) {
        if (ShowKLineOrMinute == 0) lineChart.setVisibility(View.VISIBLE);

        setMarkerView(mData);
        setShowLabels(stringSparseArray);

        axisLeftLine.setAxisMinValue(mData.getMin());
        axisLeftLine.setAxisMaxValue(mData.getMax());
        axisRightLine.setAxisMinValue(mData.getPercentMin());
        axisRightLine.setAxisMaxValue(mData.getPercentMax());

        // 0% on the right axis is the previous close, so this line marks that level.
        LimitLine ll = new LimitLine(0);
        ll.setLineWidth(1f);

        ll.setLineColor(ContextCompat.getColor(mContext, R.color.minute_jizhun));
        ll.enableDashedLine(10f, 10f, 0f);

        axisRightLine.addLimitLine(ll);
        axisRightLine.setBaseValue(0);

        LineDataSet set = new LineDataSet(null, "分时图");
        set.setDrawValues(false);
        set.setLineWidth(1.0f);
        set.setCircleRadius(1.5f);
        set.setDrawCircleHole(false);


        set.setCircleColor(ContextCompat.getColor(mContext, R.color.minute_blue));
        set.setColor(ContextCompat.getColor(mContext, R.color.minute_blue));
        set.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_tips_color));


        set.setDrawFilled(true);
        set.setFillColor(ContextCompat.getColor(mContext, R.color.minute_fill));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        // The data has as many x values as grid slots, and entries sit at their minute keys, so
        // minutes without a quote stay empty.
        lineData = new LineData(getMinuteCount());
        lineData.addDataSet(set);
        // SparseArray keys come back in ascending order, so entries are added left to right.
        for (int i = 0; i < mData.getmDatas().size(); i++) {
            int key = mData.getmDatas().keyAt(i);
            MinutesBean price = mData.getmDatas().get(key);
            lineData.addEntry(new Entry(price.price, key), 0);
        }


        lineChart.setData(lineData);
        ((MyLineChartRenderer) lineChart.getRenderer()).setmSymbol(mSymbol);

        lineChart.invalidate();
    }


    /**
     * 创建K线数据;
     */
    private void createKlineDataSet(KLine kline, int period) {
        mData.calculate(kline);
        setKlineData(mData, period);
    }

    /**
     * Builds one x value, one candle and four MA points per bar, all keyed the same way. It then
     * sets the zoom limits, scrolls to the newest bar and fills the MA readouts. Last, it posts
     * AddLastKlineData with the period so the newest bar is fetched.
     */
    private void setKlineData(DataParse mData, int period) {
        setKlineMarkerView(mData);
        //设置显示的数据

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<CandleEntry> candleEntries = new ArrayList<>();
        ArrayList<Entry> line5Entries = new ArrayList<>();
        ArrayList<Entry> line10Entries = new ArrayList<>();
        ArrayList<Entry> line20Entries = new ArrayList<>();
        ArrayList<Entry> line60Entries = new ArrayList<>();

        // The MA values are looked up by the same key as the bar, so every line point lines up
        // with its candle.
        for (int i = 0; i < mData.getmKdatas().size();i++) {
            int key = mData.getmKdatas().keyAt(i);
            xVals.add(mData.getmKdatas().get(key).date);
            line5Entries.add(new Entry(mData.getmaDatas().get(key).ma5, key));
            line10Entries.add(new Entry(mData.getmaDatas().get(key).ma10, key));
            line20Entries.add(new Entry(mData.getmaDatas().get(key).ma20, key));
            line60Entries.add(new Entry(mData.getmaDatas().get(key).ma60, key));
            candleEntries.add(new CandleEntry(key, mData.getmKdatas().get(key).high, mData.getmKdatas().get(key).low, mData.getmKdatas().get(key).open, mData.getmKdatas().get(key).close));
        }

        CandleDataSet candleDataSet = new CandleDataSet(candleEntries, "KLINE");
        candleDataSet.setDecreasingColor(ContextCompat.getColor(mContext, R.color.green));
        // Rising bars are red and falling bars are green.
        candleDataSet.setIncreasingColor(ContextCompat.getColor(mContext, R.color.red));
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setHighlightEnabled(true);
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setNeutralColor(ContextCompat.getColor(mContext, R.color.gray));

        candleDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_tips_color));

        candleDataSet.setDrawValues(false);
        candleDataSet.setShadowWidth(1.0f);
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        CandleData candleData = new CandleData(xVals, candleDataSet);

        //设置MA线
        LineDataSet ma5DataSet = new LineDataSet(line5Entries, "MA5");
        // Of the four MA lines, only MA5 responds to a highlight.
        ma5DataSet.setHighlightEnabled(true);
        ma5DataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_tips_color));
        ma5DataSet.setDrawValues(false);
        ma5DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma5));
        ma5DataSet.setLineWidth(1.0f);
        ma5DataSet.setDrawCircles(false);
        ma5DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet ma10DataSet = new LineDataSet(line10Entries, "MA10");
        ma10DataSet.setHighlightEnabled(false);
        ma10DataSet.setDrawValues(false);
        ma10DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma10));
        ma10DataSet.setLineWidth(1.0f);
        ma10DataSet.setDrawCircles(false);
        ma10DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet ma20DataSet = new LineDataSet(line20Entries, "MA20");
        ma20DataSet.setHighlightEnabled(false);
        ma20DataSet.setDrawValues(false);
        ma20DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma20));
        ma20DataSet.setLineWidth(1.0f);
        ma20DataSet.setDrawCircles(false);
        ma20DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet ma60DataSet = new LineDataSet(line60Entries, "MA60");
        ma60DataSet.setHighlightEnabled(false);
        ma60DataSet.setDrawValues(false);
        ma60DataSet.setColor(ContextCompat.getColor(mContext, R.color.ma60));
        ma60DataSet.setLineWidth(1.0f);
        ma60DataSet.setDrawCircles(false);
        ma60DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        // Data set order 0 to 3 is MA5, MA10, MA20, MA60. addKlineData and removeKlineData rely on
        // these indices.
        sets.add(ma5DataSet);
        sets.add(ma10DataSet);
        sets.add(ma20DataSet);
        sets.add(ma60DataSet);
        LineData linemaData = new LineData(xVals, sets);
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(candleData);
        combinedData.setData(linemaData);
        combinedchart.setData(combinedData);

        ViewPortHandler viewPortHandlerCombin = combinedchart.getViewPortHandler();
        // Zoom is limited to between 1 and 13 times, whatever the number of bars.
        viewPortHandlerCombin.setMaximumScaleX(culcMaxscale(xVals.size()));
        viewPortHandlerCombin.setMinimumScaleX(culcMinscale(xVals.size()));

        if (ShowKLineOrMinute == 1) {
            llMa.setVisibility(View.VISIBLE);
        }
        // Scrolls to the last index, so the newest bar is at the right edge.
        combinedchart.moveViewToX(mData.getmKdatas().size() - 1);

        // The readouts show the MA values of the last entry by position.
        combinedma5.setText("MA5:" + indicatorformat.format(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma5));
        combinedma10.setText("MA10:" + indicatorformat.format(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma10));
        combinedma20.setText("MA20:" + indicatorformat.format(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma20));
        combinedma60.setText("MA60:" + indicatorformat.format(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma60));
        combinedchart.invalidate();

        // With the default posting mode this event is handled on the same thread before the call
        // returns, so the fetch for the newest bar starts right after every full load.
        VVEvents.AddLastKlineData addLastKlineData = new VVEvents.AddLastKlineData();
        addLastKlineData.type=period;
        EventBus.getDefault().post(addLastKlineData);



    }

    /**
     * Returns the fixed minimum zoom of 1. The width argument is not read.
     */
    private float culcMinscale(float mWidth) {

        return (float) 1.0;
    }

    /**
     * Returns the fixed maximum zoom of 13. The width argument is not read.
     */
    private float culcMaxscale(float mWidth) {

        return (float) 13.0;
    }

    /**
     * Attaches a combined marker that reads bar details from mData.
     */
    private void setKlineMarkerView(DataParse mData) {

        MyCombinedMarkerView combinedMarkerView = new MyCombinedMarkerView(mContext, R.layout.combinedmarkerview);

        combinedchart.setMarker(combinedMarkerView, mData);

    }


    //添加最新k线
    @Subscribe
    public void eventBusAddLastKlineData(VVEvents.AddLastKlineData event) {
        // event.type is the period of the series that just loaded. Any pending fetch is cancelled,
        // then the newest bar is requested and appended. Unlike the quote-driven path, no
        // removeKlineData call comes before the append here.
        if (event != null) {
            if (subscriptionLastKline != null) {
                subscriptionLastKline.unsubscribe();
            }
            subscriptionLastKline = RetrofitUtil.newObserver(JeApi.Wrapper.getLastKLine(event.type, mSymbol), new NetReqObserver<LastKline>() {
                @Override
                public void onSuccess(LastKline lastkdata) {
                    List<Float> lastObject = new ArrayList<Float>();
                    lastObject.add(0, lastkdata.getData().getOpen());
                    lastObject.add(1, lastkdata.getData().getClose());
                    lastObject.add(2, lastkdata.getData().getLow());
                    lastObject.add(3, lastkdata.getData().getHigh());
                    // The end date and the open, close, low, high row are appended at the ends of
                    // lkline's two parallel lists.
                    lkline.getData().getDateList().add(lkline.getData().getDateList().size(), lastkdata.getData().getEndDate());
                    lkline.getData().getDataList().add(lkline.getData().getDataList().size(), lastObject);
                    mData.calculate(lkline);
                    addKlineData();


                }

            });
        }

    }

    /**
     * Appends the last calculated bar to the chart without rebuilding it. Each MA value goes to
     * data sets 0 to 3, the candle and the x value are added, and isadd is set.
     */
    private void addKlineData() {
        if (combinedchart.getData() != null) {
            // The new entry's x index is the last MA position, so it lines up with the x value
            // added below.
            combinedchart.getData().getLineData().addEntry(new Entry(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma5, mData.getmaDatas().size() - 1), 0);
            combinedchart.getData().getLineData().addEntry(new Entry(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma10, mData.getmaDatas().size() - 1), 1);
            combinedchart.getData().getLineData().addEntry(new Entry(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma20, mData.getmaDatas().size() - 1), 2);
            combinedchart.getData().getLineData().addEntry(new Entry(mData.getmaDatas().get(mData.getmaDatas().size() - 1).ma60, mData.getmaDatas().size() - 1), 3);
            combinedchart.getData().getCandleData().addEntry(new CandleEntry(mData.getmKdatas().size() - 1, mData.getmKdatas().get(mData.getmKdatas().size() - 1).high, mData.getmKdatas().get(mData.getmKdatas().size() - 1).low, mData.getmKdatas().get(mData.getmKdatas().size() - 1).open, mData.getmKdatas().get(mData.getmKdatas().size() - 1).close), 0);
            combinedchart.getData().addXValue(mData.getmKdatas().get(mData.getmKdatas().size() - 1).date);

            combinedchart.notifyDataSetChanged();
            combinedchart.invalidate();

            // Marks that the chart now ends with an appended bar, which removeKlineData may take
            // back.
            isadd = true;

        }
    }

    /**
     * Loads the session plan only when the minute chart has no data, and does not clear it first.
     * The caller in eventBusEbuyRefresh clears the chart beforehand so the load happens.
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
                    // Only code 200 is drawn. Any other code goes to _onError, which hides the
                    // loading text.
                    if (timeSharingPlan.getCode() == 200) {
                        hideLoading();
                        openDate = timeSharingPlan.getData().getOpen();
                        closeDate = timeSharingPlan.getData().getClose();
                        DTime = Integer.parseInt(openDate.substring(8, 10));
                        openTime = openDate.substring(11, 16);
                        closeTime = closeDate.substring(11, 16);
                        cTime = Integer.parseInt(closeDate.substring(closeDate.indexOf(" ") + 1, closeDate.indexOf(":")));
                        oTime = Integer.parseInt(openDate.substring(openDate.indexOf(" ") + 1, openDate.indexOf(":")));
                        mTime = (cTime - oTime) + 24;
                        // The label map is replaced without clearing the old one first, unlike in
                        // changeMinuteData.
                        stringSparseArray = setXLabels();
                        createLineDataSet(timeSharingPlan, productClose);
                    }else{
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
     * Takes back a previously appended bar when the fetched bar starts at another time. The caller
     * then appends the fetched bar and recalculates, so the series ends with one current bar.
     */
    private void removeKlineData(LastKline obj) {
        if (isadd && combinedchart.getData() != null) {
            // A chart cleared by a switch of period or symbol has no bar to remove.
            // Characters 5-16 of a "yyyy-MM-dd HH:mm..." startDate are "MM-dd HH:mm", compared
            // with the date stored for the last bar. When they differ, the last row is dropped
            // from lkline and from the chart series, x values and MA list before the fetched bar
            // is added.
            if (!obj.getData().getStartDate().substring(5, 16).equals(mData.getmKdatas().get(mData.getmKdatas().size() - 1).date)) {
                lkline.getData().getDateList().remove(lkline.getData().getDateList().size() - 1);
                lkline.getData().getDataList().remove(lkline.getData().getDataList().size() - 1);
                // removeEntry(xIndex, dataSetIndex) removes the point at the last x index from
                // each MA line and from the candle set.
                combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 0);
                combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 1);
                combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 2);
                combinedchart.getData().getLineData().removeEntry(mData.getmaDatas().size() - 1, 3);
                combinedchart.getData().getCandleData().removeEntry(mData.getmKdatas().size() - 1, 0);
                combinedchart.getData().removeXValue(mData.getmaDatas().size() - 1);
                // Drops the last MA value. mData.calculate in the caller then rebuilds the MA list
                // from lkline.
                mData.getmaDatas().remove(mData.getmaDatas().size() - 1);
                combinedchart.notifyDataSetChanged();
                combinedchart.invalidate();

            }
        }

    }




    //切换合约与图表类型
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusRefreshKLine(VVEvents.RefreshKLine event) {
        // This method is sticky and runs on the main thread, so the last RefreshKLine posted
        // before registration reaches a newly created view. It stores the symbol and the previous
        // close before defaultKLineSelected starts requests that read them.
        if (event != null) {
            //更新属性
            mSymbol = event.mSymbol;
            // productClose comes from the newest snapshot's yQuote and is used as the 0% baseline
            // by every later minute parse.
            productClose = (float) MainApplication.newResult.getData().get(mSymbol).getyQuote();
            defaultKLineSelected(event.type);
        }
    }

    /**
     * Candlestick price labels with one or two decimals: 1234 gives "1234.0" and 1234.567 gives
     * "1234.57".
     */
    public class MyKLYAxisValueFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {

            DecimalFormat mFormat = new DecimalFormat("###0.0#");
            return mFormat.format(value);
        }

    }

    /**
     * The "%" suffix makes DecimalFormat multiply by 100, so a fraction of 0.0123 is shown as
     * "1.23%".
     */
    public class MyRYAxisValueFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {

            DecimalFormat mFormat = new DecimalFormat("#0.00%");
            return mFormat.format(value);

        }

    }

    /**
     * Minute chart price labels with one or two decimals, using the same pattern as the
     * candlestick axis.
     */
    public class MyLYAxisValueFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {

            DecimalFormat mFormat = new DecimalFormat("###0.0#");
            return mFormat.format(value);

        }

    }




}
