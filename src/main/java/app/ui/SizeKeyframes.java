/*
 * Holds size keyframes, or a single end value, and creates a ScaleKeyframeAnimation over those
 * keyframes when asked.
 */
package app.ui;

import java.util.List;

public final class SizeKeyframes extends KeyframeValues<CameraState.Size2D, CameraState.Size2D> {

    /**
     * With no arguments the single value is a 1-by-1 size.
     */
    SizeKeyframes() {
        this(new CameraState.Size2D(1f, 1f));
    }

    private SizeKeyframes(CameraState.Size2D endValue) {
        super(endValue);
    }

    public SizeKeyframes(List<Keyframe<CameraState.Size2D>> keyframes) {
        super(keyframes);
    }

    @Override
    public final AnimatableValue<CameraState.Size2D, CameraState.Size2D> createAnimation() {
        return new ScaleKeyframeAnimation(keyframes);
    }
}
