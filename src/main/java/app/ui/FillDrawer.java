package app.ui;

import android.graphics.Paint;

/** Draws dots filled (fillPaint) or, for FILL's unselected dots, as outlines (strokePaint). */
public final class FillDrawer {
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final ViewSettings settings;

    public FillDrawer(Paint paint, ViewSettings viewSettings) {
        this.fillPaint = paint;
        this.settings = viewSettings;
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
    }
}
