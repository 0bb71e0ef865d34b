package app.ui;

import android.graphics.PointF;

/** A layer's transform as parsed: each property's keyframes, null when the file has none. */
public final class LayerData implements ShapeSource {
    public AnimationKeyframes<PointF, PointF> anchorPoint;
    public AnimationKeyframes<?, PointF> position;
    public KeyframeValues<CameraState.Size2D, CameraState.Size2D> scale;
    public AnimatableList rotation;
    public KeyframeValues<Integer, Integer> opacity;
    public AnimatableList skew;
    public AnimatableList skewAxis;
    public AnimatableList startOpacity;
    public AnimatableList endOpacity;

    /** A transform is no content of its own: the group it is in applies it (ShapeRenderer). */
    @Override
    public Renderer createRenderer(RenderContext context, BaseLayer layer) {
        return null;
    }
}
