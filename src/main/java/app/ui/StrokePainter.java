/*
 * Adds to PaintBundle a second Paint set to anti-aliased stroke style, next to the paint and
 * settings passed to the superclass.
 */
package app.ui;

import android.graphics.Paint;

public final class StrokePainter extends PaintBundle {

    public Paint paint2;

    public
    StrokePainter(Paint paint, ViewSettings model) {
        super(paint, model);
        this.paint2 = new Paint();
        this.paint2.setStyle(Paint.Style.STROKE);
        this.paint2.setAntiAlias(true);

    }
}
