/*
 * Draws a marker only for a RangeCall: a circle at (x, y) and a rounded bar spanning the call's
 * start..end along the current orientation. Both shapes use paddingA from the ViewSettings held by
 * PaintBundle as their radius. Any other ServiceCall returns without drawing.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class MarkerRenderer extends PaintBundle {
    /**
     * The same rectangle is reused on every draw, and each call overwrites all four sides.
     */
    public RectF bounds = new RectF();

    public MarkerRenderer(Paint paint, ViewSettings viewSettings) {
        super(paint, viewSettings);
    }

    public void drawMarker(Canvas canvas, ServiceCall serviceCall, int x, int y) {
        if (!(serviceCall instanceof RangeCall)) {
            return;
        }
        RangeCall rangeCall = (RangeCall) serviceCall;
        int start = rangeCall.start;
        int end = rangeCall.end;
        int radius = this.renderer.paddingA;
        int circleColor = this.renderer.countB;
        int rectColor = this.renderer.countA;
        ViewSettings viewSettings = this.renderer;
        // A missing orientation is written back into the shared settings as HORIZONTAL, so later
        // readers see it as set.
        if (viewSettings.orientation == null) {
            viewSettings.orientation = Orientation.HORIZONTAL;
        }
        // Horizontal bars span start..end in x and are two radii tall around y; with y 50 and
        // radius 8, the top is 42 and the bottom is 58.
        if (viewSettings.orientation == Orientation.HORIZONTAL) {
            this.bounds.left = (float) start;
            this.bounds.right = (float) end;
            this.bounds.top = (float) (y - radius);
            this.bounds.bottom = (float) (y + radius);
        } else {
            RectF rectF = this.bounds;
            rectF.left = (float) (x - radius);
            rectF.right = (float) (x + radius);
            rectF.top = (float) start;
            this.bounds.bottom = (float) end;
        }
        // The circle is drawn first, so the rounded bar, drawn in countA, paints over it.
        this.paint.setColor(circleColor);
        canvas.drawCircle((float) x, (float) y, (float) radius, this.paint);
        this.paint.setColor(rectColor);
        canvas.drawRoundRect(this.bounds, (float) radius, (float) radius, this.paint);
    }
}
