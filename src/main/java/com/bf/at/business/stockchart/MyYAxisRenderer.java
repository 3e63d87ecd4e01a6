/*
 * Y-axis renderer for MyYAxis that replaces how label values are chosen, how labels are drawn and
 * how grid lines are drawn. computeAxisValues fills mEntries in one of three modes: min and max
 * only, a ladder centered on a base value, or the library default. drawYLabels and renderGridLines
 * both read those entries and color each one by its index relative to the middle. The constructor
 * requires the axis to be a MyYAxis.
 */
package com.bf.at.business.stockchart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.text.TextUtils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyYAxisRenderer extends YAxisRenderer {

    protected MyYAxis myYAxis;

    public MyYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis,
                           Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        this.myYAxis = (MyYAxis) yAxis;
    }

    /**
     * 设置y轴的坐标值
     */
    @Override
    protected void computeAxisValues(float min, float max) {
        if (myYAxis.isShowOnlyMinMaxEnabled()) {
            myYAxis.mEntryCount = 2;
            myYAxis.mEntries = new float[2];
            myYAxis.mEntries[0] = min;
            myYAxis.mEntries[1] = max;

        } else if (!Float.isNaN(myYAxis.getBaseValue())) {
            float mBaseValue = myYAxis.getBaseValue();
            float mYMin = min;
            int labelCount = myYAxis.getLabelCount();

            float bottomRange = mBaseValue - mYMin;
            float itemValue = bottomRange / labelCount;
            int axisRange = labelCount * 2 + 1;
            myYAxis.mEntryCount = axisRange;
            myYAxis.mEntries = new float[axisRange];

            float maxValue = min;
            for (int i = 0; i < myYAxis.mEntryCount; i++) {
                myYAxis.mEntries[i] = maxValue;
                maxValue += itemValue;
            }
        } else {
            super.computeAxisValues(min, max);
        }
    }

    /**
     * 画Y坐标轴的坐标值
     */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition,
                               float[] positions, float offset) {
        // Min-max mode draws only two labels. Index 0 shows the axis's min-value text 3 px above
        // the content bottom, and index 1 shows the formatted max near the top offset.
        if (!TextUtils.isEmpty(myYAxis.getMinValue()) && myYAxis.isShowOnlyMinMaxEnabled()) {
            for (int i = 0; i < myYAxis.mEntryCount; i++) {

                String text = myYAxis.getFormattedLabel(i);
                if (i == 0) {
                    text = myYAxis.getMinValue();
                }

                if (i == 1) {
                    c.drawText(text, fixedPosition, mViewPortHandler.offsetTop() + 2 * offset + 5, mAxisLabelPaint);
                } else if (i == 0) {
                    c.drawText(text, fixedPosition, mViewPortHandler.contentBottom() - 3, mAxisLabelPaint);
                }

            }
        } else {

            for (int i = 0; i < myYAxis.mEntryCount; i++) {

                // With ascending entries, indices below mEntryCount / 2 hold the values under the
                // middle. For example, 5 entries give indices 0 and 1 the first color, index 2 the
                // middle color and indices 3 and 4 #ff0000. The paint keeps the last color after
                // the loop.
                if (i < myYAxis.mEntryCount / 2) {
                    mAxisLabelPaint.setColor(Color.parseColor("#2EBA80"));
                } else if (i == myYAxis.mEntryCount / 2) {
                    mAxisLabelPaint.setColor(Color.parseColor("#444444"));
                } else {
                    mAxisLabelPaint.setColor(Color.parseColor("#ff0000"));
                }

                String text = myYAxis.getFormattedLabel(i);
                int textHeight = Utils.calcTextHeight(mAxisLabelPaint, text);
                float mPos = positions[i * 2 + 1] + offset;

                // 坐标轴绘制超出上下边界处理
                if (mPos - textHeight < mViewPortHandler.contentTop()) {
                    mPos = mViewPortHandler.contentTop() + 2.5f * offset + 3;
                } else if (mPos + textHeight / 2 > mViewPortHandler.contentBottom()) {
                    mPos = mViewPortHandler.contentBottom() - 3;
                }

                c.drawText(text, fixedPosition, mPos, mAxisLabelPaint);
            }
        }
    }

    /**
     * 重写画Y坐标轴的表格线
     */
    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled())
            return;

        float[] position = new float[2];
        // draw the horizontal grid line
        if (mYAxis.isDrawGridLinesEnabled()) {

            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            Path gridLinePath = new Path();
            // 画网格
            for (int i = 0; i < mYAxis.mEntryCount; i++) {

                // 设置网格横线颜色
                if (i < mYAxis.mEntryCount / 2) {
                    mGridPaint.setColor(mYAxis.getGridColor());
                } else if (i == mYAxis.mEntryCount / 2) {
                    mGridPaint.setColor(Color.parseColor("#1E2432"));
                } else {
                    mGridPaint.setColor(mYAxis.getGridColor());
                }

                // Only the y slot is filled, because the line spans offsetLeft to contentRight
                // whatever x is.
                position[1] = mYAxis.mEntries[i];

                // 将数据信息转换为像素信息
                mTrans.pointValuesToPixel(position);

                gridLinePath.moveTo(mViewPortHandler.offsetLeft(), position[1]);
                gridLinePath.lineTo(mViewPortHandler.contentRight(), position[1]);
                c.drawPath(gridLinePath, mGridPaint);
                // Resetting the path makes each pass draw a single line in the color set for that
                // index instead of redrawing earlier segments.
                gridLinePath.reset();
            }
        }

        // 画出0轴
        if (mYAxis.isDrawZeroLineEnabled()) {
            // zero grid line
            position[1] = 0;
            // Data value 0 is converted to a pixel y, and the zero line is drawn 1 px above it.
            mTrans.pointValuesToPixel(position);
            drawZeroLine(c, mViewPortHandler.offsetLeft(),
                    mViewPortHandler.contentRight(), position[1] - 1, position[1] - 1);
        }
    }
}
