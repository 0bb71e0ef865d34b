/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Places the labels of a y axis (the stand-in chart does not call its renderer). */
public class YAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final YAxis mYAxis;
    protected final Transformer mTrans;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
    }

    /** Pixel positions of the label values (spread evenly over the axis range) as x,y pairs, x unused. */
    protected float[] getTransformedPositions() {
        int count = Math.max(2, mYAxis.getLabelCount());
        float step = (mYAxis.mAxisMaximum - mYAxis.mAxisMinimum) / (count - 1);
        float[] positions = new float[count * 2];
        for (int i = 0; i < count; i++) {
            positions[i * 2 + 1] = mYAxis.mAxisMinimum + step * i;
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }
}
