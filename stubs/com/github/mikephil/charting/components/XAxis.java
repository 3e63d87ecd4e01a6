/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): x axis over the chart's x values (labels by x index). */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    /** The chart's x values, set when data changes. */
    public List<String> mValues = new ArrayList<String>();
    /** Width (with spacing) and height of the widest label, in px. */
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    /** Every how many x indices a label (and grid line) is drawn. */
    public int mAxisLabelModulus = 1;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxisPosition getPosition() { return mPosition; }
    public void setPosition(XAxisPosition pos) { mPosition = pos; }
}
