/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class Utils {
    private Utils() {
    }

    /**
     * Draws an axis label with its anchor (0..1 of the text's width and height) at x,y; the angle
     * rotates it about that point.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        float width = paint.measureText(text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        c.save();
        c.rotate(-angleDegrees, x, y);
        c.drawText(text, x - width * anchor.x, y - fm.ascent - height * anchor.y, paint);
        c.restore();
    }
}
