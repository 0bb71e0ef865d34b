/*
 * Bottom-aligned image span that measures its drawable through a weakly held cache. It reports
 * font metrics that split the drawable's height evenly above and below the baseline.
 */
package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * Image span that keeps a weak reference to its drawable and centres it vertically on the baseline.
 */
public final class CachedDrawableSpan extends ImageSpan {

    /**
     * Weak so the span does not keep the drawable alive; once it is collected, getSize fetches it
     * again with getDrawable.
     */
    private WeakReference<Drawable> cachedDrawable;

    public CachedDrawableSpan(Context context, int resourceId) {
        super(context, resourceId, ALIGN_BOTTOM);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable referencedDrawable = cachedDrawable != null ? (Drawable) cachedDrawable.get() : null;

        if (referencedDrawable == null) {
            referencedDrawable = this.getDrawable();
            cachedDrawable = new WeakReference<>(referencedDrawable);
        }

        if (referencedDrawable != null) {
            Rect drawableRect = referencedDrawable.getBounds();
            if (fm != null) {
                // Example: bounds bottom 40 gives ascent -20 and descent 20, and 41 gives the same
                // by integer division; top and bottom copy these values.
                fm.ascent = -drawableRect.bottom / 2;
                fm.descent = drawableRect.bottom / 2;
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
            // The reported width is the right edge of the bounds.
            return drawableRect.right;
        } else
            return 0;
    }
}
