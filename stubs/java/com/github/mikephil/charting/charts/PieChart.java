/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/** A pie or donut chart, with a text in its centre. */
public class PieChart extends PieRadarChartBase<PieData> {
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private Typeface centerTextTypeface;
    /**
     * Starts at 0 and is only stored, unlike MPAndroidChart, whose centre text paint starts at
     * 12dp.
     */
    private float centerTextSizePixels;
    private int centerTextColor = Color.BLACK;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public boolean isDrawHoleEnabled() { return drawHole; }

    public void setHoleColor(int color) { holeColor = color; }

    public float getHoleRadius() { return holeRadius; }

    /** In percent of the chart radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }

    public float getTransparentCircleRadius() { return transparentCircleRadius; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    public boolean isUsePercentValuesEnabled() { return usePercentValues; }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    public boolean isDrawCenterTextEnabled() { return drawCenterText; }

    public void setCenterTextTypeface(Typeface t) { centerTextTypeface = t; }

    public void setCenterTextSizePixels(float sizePixels) { centerTextSizePixels = sizePixels; }

    public void setCenterTextColor(int color) { centerTextColor = color; }
}
