/*
 * Draws one red, 3-pixel guide line through the centre of the canvas, or nothing when the mode is
 * OFF. setGuidingLine stores the mode and invalidates the view.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.cyvaren.kmc.kui.uicontrols.data.GuidingLine;

import javax.inject.Inject;

public class GuidingLineView extends View {
    private GuidingLine guidingLine = GuidingLine.OFF;
    private Paint paint = new Paint();

    @Inject
    public GuidingLineView(Context context) {
        super(context);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
        // Ensures onDraw is called for this view.
        setWillNotDraw(false);
    }

    public void setGuidingLine(GuidingLine guidingLine) {
        this.guidingLine = guidingLine;
        invalidate();
    }

    public GuidingLine getGuidingLine() {
        return guidingLine;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (guidingLine == GuidingLine.OFF) {
            return;
        }
        super.dispatchDraw(canvas);

        // w is the longer canvas side and h the shorter, so the choice of line does not depend on
        // orientation. Example: on a 1080x1920 canvas, LANDSCAPE draws a vertical line at x=540
        // spanning 1920, and PORTRAIT draws a horizontal line at y=960 spanning 1080.
        final int w = Math.max(canvas.getWidth(), canvas.getHeight());
        final int h = Math.min(canvas.getWidth(), canvas.getHeight());

        // The line runs along the long side for LANDSCAPE and along the short side for PORTRAIT
        if (guidingLine == GuidingLine.LANDSCAPE) {
            if (canvas.getWidth() == w) {
                canvas.drawLine(0, h/2, w, h/2, paint);
            } else {
                canvas.drawLine(h/2, 0, h/2, w, paint);
            }
        } else if (guidingLine == GuidingLine.PORTRAIT) {
            if (canvas.getHeight() == w) {
                canvas.drawLine(0, w/2, h, w/2, paint);
            } else {
                canvas.drawLine(w/2, 0, w/2, h, paint);
            }
        }
    }
}
