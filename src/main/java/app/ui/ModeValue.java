/*
 * Keeps the gradient keyframes given at construction and passes them to a
 * GradientColorKeyframeAnimation whenever an animation is requested.
 */
package app.ui;

import com.airbnb.lottie.model.content.GradientColor;

import java.util.List;

/** A gradient's colors and their positions, with their keyframes. */
public final class ModeValue extends KeyframeValues<GradientColor, GradientColor> {
    public ModeValue(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
    }

    @Override
    public AnimatableValue<GradientColor, GradientColor> createAnimation() {
        // Each call builds a new animation over the same keyframes list.
        return new GradientColorKeyframeAnimation(keyframes);
    }
}
