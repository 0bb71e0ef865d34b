package app.ui;

import java.util.List;

/**
 * Animated float value of an animation file (a width, an opacity, a rotation, a dash length):
 * its keyframes, animated by a {@link FloatKeyframeAnimation}.
 */
public final class AnimatableList extends KeyframeValues<Float, Float> {

    public AnimatableList(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public final AnimatableValue<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
