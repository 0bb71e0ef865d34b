/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.components;

/** A left or right value axis; spaceTop/spaceBottom are percents of the range added past the data. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;
    private boolean drawZeroLine;
    private int zeroLineColor = android.graphics.Color.GRAY;
    private float zeroLineWidth = 1f;

    public YAxis(AxisDependency position) {
        axisDependency = position;
    }

    public AxisDependency getAxisDependency() { return axisDependency; }

    public YAxisLabelPosition getPosition() { return position; }

    public void setPosition(YAxisLabelPosition pos) { position = pos; }

    public float getSpaceTop() { return spaceTop; }

    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }

    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }

    public int getZeroLineColor() { return zeroLineColor; }

    public void setZeroLineColor(int color) { zeroLineColor = color; }

    /** Width in dp. */
    public float getZeroLineWidth() { return zeroLineWidth; }

    /**
     * Stored as given, while the library converts the width from dp to pixels.
     */
    public void setZeroLineWidth(float width) { zeroLineWidth = width; }

    public void setSpaceTop(float percent) { spaceTop = percent; }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        // With a custom bound and a zero range, the bound stays moved by 1 (custom min 5 and max 5
        // give a minimum of 4), while the library keeps the custom 5.
        mAxisMinimum = mCustomAxisMin ? min : min - range / 100f * spaceBottom;
        mAxisMaximum = mCustomAxisMax ? max : max + range / 100f * spaceTop;
    }
}
