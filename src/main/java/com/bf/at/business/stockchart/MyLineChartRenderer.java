/*
 * Line chart renderer that keeps the chart size, the text parts of an order label and the paint
 * used to measure them. From these it computes where the label should sit beside the
 * MinutePointX/MinutePointY point. The setters must run before getW and getH, because the size
 * fields default to 0 and OrderPaint stays null until setOrderPaint is called.
 */
package com.bf.at.business.stockchart;

import android.text.TextPaint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

//普通折线图 oders
public class MyLineChartRenderer extends LineChartRenderer {
    private int linechartW;
    private int linechartH;
    private String mSymbol = "";
    private String quotecode = "";
    private String userName = "";
    private String tradeType = "";
    private String orderTypeText = "";
    private String money = "";
    private TextPaint OrderPaint;

    public MyLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setOrderPaint(TextPaint orderPaint) {
        OrderPaint = orderPaint;
    }

    public void setLinechartW(int linechartW) {
        this.linechartW = linechartW;
    }

    public void setLinechartH(int linechartH) {
        this.linechartH = linechartH;
    }

    public void setmSymbol(String mSymbol) {
        this.mSymbol = mSymbol;
    }

    public void setQuotecode(String quotecode) {
        this.quotecode = quotecode;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderTypeText(String orderTypeText) {
        this.orderTypeText = orderTypeText;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * In the left half, the label starts at the point. In the right half it is shifted left by the
     * measured width of userName + orderTypeText + money so that it ends at the point; for
     * example, width 800, x 600 and 120 px of text give 480.
     */
    public int getW() {
        float w;
        if (MinutePointX < linechartW * 0.5) {
            w = MinutePointX;
        } else {
            w = MinutePointX - OrderPaint.measureText(userName + orderTypeText + money);
        }
        return (int) w;
    }

    /**
     * Points in the top half keep their y, and lower points lift the label by 30 px.
     */
    public int getH() {
        float h;
        if (MinutePointY < linechartH * 0.5) {
            h = MinutePointY;
        } else {
            h = MinutePointY - 30;
        }
        return (int) h;
    }


}
