package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Text span that draws its covered text followed by a slash, and reports a width that includes the
 * slash.
 */
public final class SlashSuffixSpan extends ReplacementSpan {
    private final char separator = '/';

    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The slash's measured width plus the span text's width, truncated to int, so layout
        // reserves room for the appended character that draw adds.
        return (int) (paint.measureText(new StringBuilder().append(separator).toString(), 0, 1) + paint.measureText(text, start, end));
    }

    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(new StringBuilder().append(text.subSequence(start, end)).append('/').toString(), x, (float) y, paint);
    }
}
