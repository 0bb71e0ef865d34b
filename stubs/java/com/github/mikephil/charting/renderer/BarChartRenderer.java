/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the bars of a bar chart. */
public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    // --- What a bar renderer subclass (the app's GradientBarRenderer) uses.

    protected final RectF mBarRect = new RectF();
    protected BarBuffer[] mBarBuffers;

    /** One buffer per data set, sized for its entries. */
    public void initBuffers() {
        BarData barData = mChart.getBarData();
        mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            mBarBuffers[i] = new BarBuffer(barData.getDataSetByIndex(i).getEntryCount() * 4);
        }
    }

    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (mBarBuffers == null || mBarBuffers.length != barData.getDataSetCount()) initBuffers();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            drawDataSet(c, barData.getDataSetByIndex(i), i);
        }
    }

    /**
     * This stub's drawDataSet draws nothing, unlike MPAndroidChart, where it fills each bar of the
     * data set, so drawData shows no bars here unless a subclass overrides it.
     */
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
    }

    /**
     * This stub's drawHighlighted draws nothing, unlike MPAndroidChart, where it draws a rectangle
     * over each highlighted bar.
     */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }

    /** Whether the entry is among those the x animation phase shows. */
    protected boolean isInBoundsX(BarEntry e, IBarDataSet set) {
        int shown = (int) (set.getEntryCount() * mAnimator.getPhaseX());
        for (int i = 0; e != null && i < shown; i++) {
            if (set.getEntryForIndex(i) == e) return true;
        }
        return false;
    }

    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        float[] pts = {x - barWidthHalf, y1, x + barWidthHalf, y2};
        trans.pointValuesToPixel(pts);
        mBarRect.set(pts[0], pts[1], pts[2], pts[3]);
    }

    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }
}
