package app.ui;

import android.graphics.PointF;

import java.util.List;

/** A point-valued property of an animation file (a size or a position) and its keyframes. */
public final class SizeValue extends KeyframeValues<PointF, PointF> {
    public SizeValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public AnimatableValue<PointF, PointF> createAnimation() {
        return new PointKeyframeAnimation(keyframes);
    }
}
