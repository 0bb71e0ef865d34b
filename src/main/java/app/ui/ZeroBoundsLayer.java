/*
 * Layer that draws nothing and always reports an empty bounding rectangle at the origin.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class ZeroBoundsLayer extends BaseLayer {

    ZeroBoundsLayer(RenderContext lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // This layer draws nothing.
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The base computation runs first, and its result is then overwritten with an empty
        // rectangle.
        super.getBounds(outBounds, parentMatrix, applyParents);
        outBounds.set(0, 0, 0, 0);
    }
}
