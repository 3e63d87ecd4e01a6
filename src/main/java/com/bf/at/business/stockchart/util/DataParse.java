/*
 * Turns a time-sharing price series and candlestick (K-line) history into index-keyed SparseArrays
 * of chart beans, and computes MA, BOLL, MACD, EMA, KDJ and RSI from the close (and for KDJ the
 * high/low) of each candle. parseMinutes also sets productClose and permaxmin, which getMin,
 * getMax and the percent getters read to size the minute chart. calculate runs the K-line passes
 * in one fixed order, and parseBoll depends on it because it reads maDatas filled by parseMA. Each
 * parse method clears and refills its own array, and the getters return those same live arrays, so
 * anything a caller holds is rewritten by the next parse.
 */
package com.bf.at.business.stockchart.util;

import android.util.SparseArray;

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

/**
 * Title:分时图与K线图数据解析及指标计算
 */
public class DataParse {
    //分时图数据
    private SparseArray<MinutesBean> mDatas = new SparseArray<>();
    //k线图数据
    private SparseArray<KLineBean> mKdatas = new SparseArray<>();
    //macd 缓存数据
    private SparseArray<MacdBean> macdDatas = new SparseArray<>();
    //kdj 缓存数据
    private SparseArray<KDJBean> kdjDatas = new SparseArray<>();
    //rsi 缓存数据
    private SparseArray<RSIBean> rsiDatas = new SparseArray<>();
    //boll 缓存数据
    private SparseArray<BollBean> bollDatas = new SparseArray<>();
    //ma 缓存数据
    private SparseArray<MABean> maDatas = new SparseArray<>();
    //ema 缓存数据
    private SparseArray<EMABean> emaDatas = new SparseArray<>();
    //基准收盘价
    private float productClose;
    //分时图最大最小值
    private float permaxmin;

    /**
     * To solve the time sharing diagram
     */
    public void parseMinutes(TimeSharingPlan data, float preClose) {
        // Stored so getMin/getMax/getPercentMax centre the chart range on the reference close
        // passed in.
        productClose = preClose;
        permaxmin = 0;
        mDatas.clear();
        for(int i = 0; i < data.getData().getDateList().size(); i++) {
            //剔除掉-1点
            if (data.getData().getDataList().get(i) == -1){
                // Skipped points add no entry, but the kept ones are still put under their
                // original index i, so mDatas can have gaps in its keys.
                continue;
            }

            MinutesBean mdata = new MinutesBean();
            mdata.time = data.getData().getDateList().get(i);
            mdata.price = data.getData().getDataList().get(i);
            mdata.cha = mdata.price - preClose;
            // Example: preClose 10, price 10.5 gives cha 0.5 and percent 0.05.
            mdata.percent = mdata.cha / preClose;
            //分时图最大值，最小值的确定
            float cha = mdata.price-preClose;
            // permaxmin only grows when a move exceeds the current, already 1.3-times-widened
            // bound. Example: moves 0.5 then 0.6 give a bound of 0.65, and 0.6 does not replace
            // it.
            if (Math.abs(cha)>permaxmin){
                //最大最小值为当前数据最大绝对值的1.3倍
                permaxmin = Math.abs(cha) * 1.3f;
            }
            mDatas.put(i, mdata);
        }
        //防止某日价格未变化，导致没有最大最小值
        if (permaxmin == 0){
            // A flat day gets a band of ±2% of preClose, for example 10 becomes 9.8 to 10.2, so
            // the chart range never collapses to a single value.
            permaxmin = preClose * 0.02f;
        }
    }

    /**
     * 解析K线数据
     */
    public void parseKline(KLine data) {
        mKdatas.clear();
        for(int i = 0; i < data.getData().getDateList().size(); i++) {
            KLineBean mdata = new KLineBean();
            // Keeps characters 5 to 15 of the date text, so every date string must be at least 16
            // characters long.
            mdata.date = data.getData().getDateList().get(i).substring(5,16);
            // Each candle row is read as [open, close, low, high]. The other parse methods use the
            // same column positions.
            mdata.open = data.getData().getDataList().get(i).get(0);
            mdata.close = data.getData().getDataList().get(i).get(1);
            mdata.low = data.getData().getDataList().get(i).get(2);
            mdata.high = data.getData().getDataList().get(i).get(3);
            // zhangdie is the change from open to close, and zhangfu is that change as a fraction
            // of open.
            mdata.zhangdie = mdata.close - mdata.open;
            mdata.zhangfu = mdata.zhangdie / mdata.open;
            mKdatas.put(i, mdata);
        }
    }

    /**
     * 分时图的描绘范围
     */
    public float getMin() {
        // The bounds are symmetric around productClose, so the percent range below is symmetric
        // around zero.
        return productClose - permaxmin;
    }

    public float getMax() {
        return productClose + permaxmin;
    }

    public float getPercentMax() {
        return permaxmin / productClose;
    }

    public float getPercentMin() {
        return -getPercentMax();
    }

    /**
     * MA(均线)
     */
    public void parseMA(KLine data) {
        // These hold running sums of closes rather than averages. The last N closes are kept by
        // subtracting the close that falls out of each window.
        float ma5 = 0;
        float ma10 = 0;
        float ma20 = 0;
        float ma60 = 0;
        maDatas.clear();
        for (int i = 0; i < data.getData().getDateList().size(); i++) {
            MABean mdata = new MABean();
            float close = data.getData().getDataList().get(i).get(1);
            ma5 += close;
            ma10 += close;
            ma20 += close;
            ma60 += close;
            mdata.preClose = close;
            // Once i reaches 5, the close at i-5 drops out. Example: closes 1..6 at i=5 give a sum
            // of 21-1=20 and ma5=4. Earlier bars divide by the i+1 closes seen so far.
            if (i >= 5) {
                ma5 -= data.getData().getDataList().get(i - 5).get(1);
                mdata.ma5 = ma5 / 5;
            } else {
                mdata.ma5 = ma5 / (float) (i + 1);
            }

            if (i >= 10) {
                ma10 -= data.getData().getDataList().get(i - 10).get(1);
                mdata.ma10 = ma10 / 10;
            } else {
                mdata.ma10 = ma10 / (float) (i + 1);
            }
            if (i >= 20) {
                ma20 -= data.getData().getDataList().get(i - 20).get(1);
                mdata.ma20 = ma20 / 20;
            } else {
                mdata.ma20 = ma20 / (float) (i + 1);
            }
            if (i >= 60) {
                ma60 -= data.getData().getDataList().get(i - 60).get(1);
                mdata.ma60 = ma60 / 60;
            } else {
                mdata.ma60 = ma60 / (float) (i + 1);
            }
            // The window sums are stored alongside the averages so the next value can be extended
            // from them.
            mdata.ma5Sum = ma5;
            mdata.ma10Sum = ma10;
            mdata.ma20Sum = ma20;
            mdata.ma60Sum = ma60;
            maDatas.put(i, mdata);
        }
    }

    /**
     * BOLL(布林带)
     */
    public void parseBoll(KLine data) {
        bollDatas.clear();
        for (int i = 0; i < data.getData().getDateList().size(); i++) {
            BollBean mdata = new BollBean();

            float close = data.getData().getDataList().get(i).get(1);
            mdata.preClose = close;
            // A single bar has no spread, so only the middle band is set and the outer bands are
            // NaN.
            if (i == 0) {
                mdata.mb = close;
                mdata.up = Float.NaN;
                mdata.dn = Float.NaN;
            } else {

                //依定义，BOLL要算过去20天的布林值，故p 暂定为 20 天
                int p = 20;
                // The first 20 bars use every bar so far. This matches how parseMA averages ma20
                // over i+1 closes, and because i>=1 here, the p-1 divisor is at least 1.
                if (i < 20) {
                    p = i + 1;
                }
                float md = 0;
                for (int j = i - p + 1; j <= i; j++) {
                    float c = data.getData().getDataList().get(j).get(1);
                    // Deviations are measured from the MA20 of the current bar i, so parseMA must
                    // have run on the same data first.
                    float m = maDatas.get(i).ma20;
                    float value = c - m;
                    md += value * value;
                }
                // Sample variance (divided by p-1), then square root. The bands are the mean plus
                // and minus twice this deviation.
                md = md / (p - 1);
                md = (float) Math.sqrt(md);

                mdata.mb = maDatas.get(i).ma20;
                mdata.up = mdata.mb + (2 * md);
                mdata.dn = mdata.mb - (2 * md);
            }
            bollDatas.put(i, mdata);
        }
    }

    /**
     * MACD(指数平滑异同平均线)
     */
    public void parseMacd(KLine data) {
        macdDatas.clear();
        float DIF = 0;// 差离值
        float DEA = 0;// 讯号线
        float MACD = 0;// 柱形图

        float EMA12 = 0;// 12日平滑移动平均线
        float EMA26 = 0;// 26日平滑移动平均线

        for (int i = 0; i < data.getData().getDateList().size(); i++) {
            MacdBean mdata = new MacdBean();
            float close = data.getData().getDataList().get(i).get(1);

            // The first bar seeds both EMAs with its close, so DIF, DEA and MACD stay 0 for it.
            if (i == 0) {
                EMA12 = close;
                EMA26 = close;
            } else {
                // EMA（12） = 前一日EMA（12） X 11/13 + 今日收盘 X 2/13
                // EMA（26） = 前一日EMA（26） X 25/27 + 今日收盘 X 2/27
                EMA12 = EMA12 * 11 / 13 + close * 2 / 13;
                // Example: EMA12 of 10 with a close of 13 gives (110+26)/13 ≈ 10.46.
                EMA26 = EMA26 * 25 / 27 + close * 2 / 27;

                // DIF = EMA（12） - EMA（26） 。
                // 今日DEA = （前一日DEA X 8/10 + 今日DIF X 2/10），MACD = DIF - DEA
                DIF = EMA12 - EMA26;
                DEA = DEA * 8 / 10 + DIF * 2 / 10;
                // The histogram value is DIF - DEA with no further scaling.
                MACD = DIF - DEA;
            }
            mdata.eMA12 = EMA12;
            mdata.eMA26 = EMA26;
            mdata.DEAs = DEA;
            mdata.DIFs = DIF;
            mdata.MACDs = MACD;
            macdDatas.put(i, mdata);
        }
    }

    /**
     * KDJ(随机指标)
     */
    public void parseKDJ(KLine data) {
        kdjDatas.clear();
        float K = 0;
        float D = 0;

        float rSV = 0;// 未成熟随机值
        float J = 0;
        // The first candle is read before the loop, so data must hold at least one bar.
        float high = data.getData().getDataList().get(0).get(3);
        float low = data.getData().getDataList().get(0).get(2);
        for (int i = 0; i < data.getData().getDateList().size(); i++) {
            KDJBean mdata = new KDJBean();

            if (i > 0) {
                // high and low track the extremes of all bars from the first to i, not a
                // fixed-length window.
                high = (high > data.getData().getDataList().get(i).get(3)) ? high
                        : data.getData().getDataList().get(i).get(3);
                low = (low < data.getData().getDataList().get(i).get(2)) ? low
                        : data.getData().getDataList().get(i).get(2);
            }

            // 最高价等于最低价时沿用上一个RSV
            if (high != low) {
                // RSV=（当日收盘价-区间最低价）÷（区间最高价-区间最低价）×100
                rSV = ((data.getData().getDataList().get(i).get(1) - low) / (high - low) * 100);
            }
            // K值=2/3前一日K值+1/3当日R值，首日取RSV
            if (i == 0) {
                // The first bar seeds K and D with RSV, so J equals K there.
                K = rSV;
                D = K;
            } else {
                K = (K * 2) / 3 + rSV / 3;
                //D值=2/3前一日D值+1/3当日K值
                D = (D * 2) / 3 + K / 3;
            }
            //J=3K-2D
            J = 3 * K - 2 * D;

            mdata.rSV = rSV;
            mdata.high = high;
            mdata.low = low;

            mdata.Ks = K;
            mdata.Ds = D;
            mdata.Js = J;
            kdjDatas.put(i, mdata);

        }
    }

    /**
     * RSI(相对强弱指标)
     */
    public void parseRSI(KLine data) {
        rsiDatas.clear();
        int param1 = 6;
        int param2 = 12;
        int param3 = 24;

        float preRsi1MaxEma = 0;        //MAX().EMA(收盘-REF(收盘，1),n)
        float preRsi1ABSEma = 0;        //ABS().EMA(收盘-REF(收盘，1),n)
        float preRsi2MaxEma = 0;
        float preRsi2ABSEma = 0;
        float preRsi3MaxEma = 0;
        float preRsi3ABSEma = 0;

        float preClose = 0;             //前一天收盘价
        for (int i = 0; i < data.getData().getDateList().size(); i++) {
            RSIBean mdata = new RSIBean();
            float Rmax, RAbs;           //MAX(收盘-昨收，0),ABS(收盘-昨收)
            float rsi1, rsi2, rsi3;     //rsi = 100*MAX(n)/ABS(n)
            float close = data.getData().getDataList().get(i).get(1);
            // The first bar has no previous close, so all smoothed values and RSIs are reported as
            // 0.
            if (i == 0) {                                 //第一个数
                preRsi1MaxEma = 0;                        //MAX().EMA(收盘-REF(收盘，1),n)
                preRsi1ABSEma = 0;                        //ABS().EMA(收盘-REF(收盘，1),n)
                preRsi2MaxEma = 0;
                preRsi2ABSEma = 0;
                preRsi3MaxEma = 0;
                preRsi3ABSEma = 0;
                preClose = 0;                             //前一天收盘价
                rsi1 = 0;
                rsi2 = 0;
                rsi3 = 0;
            } else {
                //获得昨日收盘价
                preClose = data.getData().getDataList().get(i - 1).get(1);
                //计算收盘价与昨日收盘价的差值
                Rmax = Math.max(0, close - preClose);
                RAbs = Math.abs(close - preClose);
                //EMA' = (本日值 + (N-1) * 前一日EMA) / N，N为参数，初值为 0
                preRsi1MaxEma = (Rmax + (param1 - 1) * preRsi1MaxEma) / param1;
                preRsi1ABSEma = (RAbs + (param1 - 1) * preRsi1ABSEma) / param1;
                preRsi2MaxEma = (Rmax + (param2 - 1) * preRsi2MaxEma) / param2;
                preRsi2ABSEma = (RAbs + (param2 - 1) * preRsi2ABSEma) / param2;
                preRsi3MaxEma = (Rmax + (param3 - 1) * preRsi3MaxEma) / param3;
                preRsi3ABSEma = (RAbs + (param3 - 1) * preRsi3ABSEma) / param3;
                rsi1 = preRsi1MaxEma / preRsi1ABSEma * 100;
                rsi2 = preRsi2MaxEma / preRsi2ABSEma * 100;
                rsi3 = preRsi3MaxEma / preRsi3ABSEma * 100;
            }

            mdata.rsi1ABSEma = preRsi1ABSEma;
            mdata.rsi2ABSEma = preRsi2ABSEma;
            mdata.rsi3ABSEma = preRsi3ABSEma;
            mdata.rsi1MaxEma = preRsi1MaxEma;
            mdata.rsi2MaxEma = preRsi2MaxEma;
            mdata.rsi3MaxEma = preRsi3MaxEma;
            mdata.preClose = preClose;
            mdata.rsi1 = rsi1;
            mdata.rsi2 = rsi2;
            mdata.rsi3 = rsi3;

            rsiDatas.put(i, mdata);
        }
    }

    /**
     * Repeats the EMA12/EMA26 recurrence of parseMacd but stores only the two averages.
     */
    public void parseEMA(KLine data) {
        emaDatas.clear();
        float EMA12 = 0;
        float EMA26 = 0;
        for (int i = 0; i < data.getData().getDateList().size(); i++) {
            EMABean mdata = new EMABean();
            float close = data.getData().getDataList().get(i).get(1);
            if (i == 0) {
                EMA12 = close;
                EMA26 = close;
            } else {
                EMA12 = EMA12 * 11 / 13 + close * 2 / 13;
                EMA26 = EMA26 * 25 / 27 + close * 2 / 27;

                // ema1 - ema2 = dif
            }
            mdata.ema1 = EMA12;
            mdata.ema2 = EMA26;
            emaDatas.put(i, mdata);
        }
    }

    /**
     * parseMA must run before parseBoll, which reads maDatas.ma20. The other passes read only the
     * raw candles.
     */
    public void calculate(KLine historyDate) {
        parseKline(historyDate);
        parseMA(historyDate);
        parseMacd(historyDate);
        parseEMA(historyDate);
        parseKDJ(historyDate);
        parseRSI(historyDate);
        parseBoll(historyDate);
    }

    public SparseArray<MinutesBean> getmDatas() {
        return mDatas;
    }

    public SparseArray<KLineBean> getmKdatas() {
        return mKdatas;
    }

    public SparseArray<MacdBean> getMacdDatas() {
        return macdDatas;
    }

    public SparseArray<KDJBean> getKdjDatas() {
        return kdjDatas;
    }

    public SparseArray<RSIBean> getRsiDatas() {
        return rsiDatas;
    }

    public SparseArray<BollBean> getBollDatas() {
        return bollDatas;
    }

    public SparseArray<MABean> getmaDatas() {
        return maDatas;
    }

    public SparseArray<EMABean> getemaDatas() {
        return emaDatas;
    }
}
