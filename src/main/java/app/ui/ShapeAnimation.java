package app.ui;

import android.graphics.Path;

import java.util.List;

public final class ShapeAnimation extends KeyframeValues<ServiceCall.ErrorHandler, Path> {
    public ShapeAnimation(List<Keyframe<ServiceCall.ErrorHandler>> list) {
        super(list);
    }

    /**
     * Each call builds a new animation over the same keyframes list.
     */
    @Override
    public final AnimatableValue<ServiceCall.ErrorHandler, Path> createAnimation() {
        return new ShapeKeyframeAnimation2(this.keyframes);
    }
}
