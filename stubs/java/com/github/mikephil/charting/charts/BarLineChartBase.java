/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

/** A chart with x axis and left/right y axes, which can be dragged and zoomed. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean dragEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean dragYEnabled = true;
    private boolean drawBorders;
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    /** The x value at the left edge of the visible window. */
    private float lowestVisibleX;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /** Each y axis takes the range of the sets that depend on it. */
    @Override
    protected void calcMinMax() {
        // Unlike MPAndroidChart, which also calls calculate on the x axis with the data's x
        // minimum and maximum, the x axis range is never set here, so it stays at what
        // setAxisMinimum and setAxisMaximum gave it.
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            range[0] = Math.min(range[0], set.getYMin());
            range[1] = Math.max(range[1], set.getYMax());
        }
        if (left[0] > left[1]) left = right;
        if (right[0] > right[1]) right = left;
        if (left[0] <= left[1]) {
            mAxisLeft.calculate(left[0], left[1]);
            mAxisRight.calculate(right[0], right[1]);
        }
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /**
     * Always false here, unlike MPAndroidChart, which returns whether the given y axis is set to
     * be inverted.
     */
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) { mAxisRendererLeft = renderer; }

    public void setRendererRightYAxis(YAxisRenderer renderer) { mAxisRendererRight = renderer; }

    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }

    public void setDragYEnabled(boolean enabled) { dragYEnabled = enabled; }

    public boolean isDragYEnabled() { return dragYEnabled; }

    /** The narrowest x range shown at once (zooming in stops there). */
    public void setVisibleXRangeMinimum(float minXRange) { visibleXRangeMinimum = minXRange; }

    /** The widest x range shown at once; more data scrolls. */
    public void setVisibleXRangeMaximum(float maxXRange) { visibleXRangeMaximum = maxXRange; }

    private float visibleXRange() {
        return Math.max(visibleXRangeMinimum, visibleXRangeMaximum == Float.MAX_VALUE ? mXAxis.mAxisMaximum - mXAxis.mAxisMinimum : visibleXRangeMaximum);
    }

    /** Moves the visible window so xValue is at its middle. */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // The y value and axis are ignored and only the x window moves, unlike MPAndroidChart,
        // which centres both x and y through the axis's transformer.
        lowestVisibleX = xValue - visibleXRange() / 2f;
        invalidate();
    }

    /** Nothing is drawn, so the move is made at once. */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        centerViewTo(xValue, yValue, axis);
    }

    /**
     * Only centerViewTo changes this value, so it is 0 until then and dragging never moves it,
     * unlike MPAndroidChart, which reads the left edge of the content and does not go below the x
     * axis minimum.
     */
    public float getLowestVisibleX() { return lowestVisibleX; }

    public float getHighestVisibleX() { return lowestVisibleX + visibleXRange(); }

    @Override
    public void computeScroll() {
        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).computeScroll();
        }
    }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public boolean isDragEnabled() { return dragEnabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public boolean isPinchZoomEnabled() { return pinchZoom; }

    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoom; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() { return scaleXEnabled; }

    public boolean isScaleYEnabled() { return scaleYEnabled; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
}
