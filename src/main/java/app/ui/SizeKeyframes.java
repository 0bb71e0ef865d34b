package app.ui;

import java.util.List;

public final class SizeKeyframes extends KeyframeValues<Geometry.Size2D, Geometry.Size2D> {

    /**
     * The default is a single static size of 1 by 1.
     */
    SizeKeyframes() {
        this(new Geometry.Size2D(1f, 1f));
    }

    private SizeKeyframes(Geometry.Size2D endValue) {
        super(endValue);
    }

    public SizeKeyframes(List<Keyframe<Geometry.Size2D>> keyframes) {
        super(keyframes);
    }

    @Override
    public final AnimatableValue<Geometry.Size2D, Geometry.Size2D> createAnimation() {
        // Each call builds a new animation over the same keyframes.
        return new SizeKeyframeAnimation(keyframes);
    }
}
