package app.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of an animation: its model, the animations its contents registered (the layer moves
 * them all to the same progress) and the matrix its bounds are measured in.
 */
public abstract class BaseLayer implements AnimatableValue.AnimationListener {
    final RenderContext host;
    final LayerModel layerModel;
    public final List<AnimatableValue<?, ?>> animations = new ArrayList<>();
    final Matrix boundsMatrix = new Matrix();

    BaseLayer(RenderContext host, LayerModel layerModel) {
        this.host = host;
        this.layerModel = layerModel;
    }

    abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
        boundsMatrix.set(parentMatrix);
    }

    public void setProgress(float progress) {
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }

    @Override
    public void onValueChanged() {
        host.invalidateSelf();
    }

    /** Lets the layer's contents add the paths under it that match keyPath. */
    protected void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }
}
