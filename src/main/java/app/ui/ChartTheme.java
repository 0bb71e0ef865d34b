package app.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseIntArray;

/**
 * Colours, stroke widths and text sizes shared by the in-app charts. One instance is shared
 * through {@link #instance}, created by its first reader; changes to it apply to every later
 * chart.
 */
public final class ChartTheme {
    public static ChartTheme instance;

    // series colours, in the order the series take them
    public int primaryColor = Color.rgb(0, 122, 204);
    public int secondaryColor = Color.rgb(230, 126, 34);
    public int tertiaryColor = Color.rgb(46, 204, 113);
    public int quaternaryColor = Color.rgb(155, 89, 182);
    public float primaryStrokeWidth = 3f;
    public float seriesStrokeWidth = 2f;

    public int axisColor = Color.GRAY;
    public float axisStrokeWidth = 1f;
    public int axisLabelColor = Color.DKGRAY;
    public int gridColor = Color.LTGRAY;
    public float gridStrokeWidth = 1f;
    /** On and off lengths of the grid's dashes. */
    public float[] gridDashIntervals = {4f, 4f};
    public int tickColor = Color.GRAY;
    public float tickStrokeWidth = 1f;
    public int ressortColor = Color.DKGRAY;

    public int textColor = Color.DKGRAY;
    public float textStrokeWidth = 1f;
    /** Sizes before scaling by the screen's scale. */
    public float textSize = 12f;
    public float textSizeDp = 12f;
    public float textSizeScale = 12f;
    public float labelSize = 12f;
    public float lineWidth = 2f;
    public float pointSize = 4f;

    public boolean shadowEnabled;
    public Paint shadowPaint;

    /** The background paint and the height it was built for; pinned keeps it when the height changes. */
    public Paint paint;
    public float height;
    public boolean pinned;

    /** Style per series index; series not listed take defaultStyle. */
    public SparseIntArray styleOverrides;
    public int defaultStyle;
}
