/*
 * Each frame writes into one GradientColor whose arrays are sized from the first keyframe's start
 * value, so every call to interpolate returns that same instance, and a caller that keeps it sees
 * it change on the next frame.
 */
package app.ui;

import com.airbnb.lottie.model.content.GradientColor;

import java.util.List;

/** Blends a gradient's colors and positions between its keyframes into one reused GradientColor. */
public final class GradientColorKeyframeAnimation extends BaseKeyframeAnimation<GradientColor> {
    private final GradientColor gradientColor;

    public GradientColorKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        GradientColor first = keyframes.get(0).startValue;
        // A null first start value gives zero-length color and position arrays.
        int size = first == null ? 0 : first.getSize();
        gradientColor = new GradientColor(new float[size], new int[size]);
    }

    @Override
    final Object interpolate(Keyframe keyframe, float keyframeProgress) {
        gradientColor.lerp((GradientColor) keyframe.startValue, (GradientColor) keyframe.endValue, keyframeProgress);
        return gradientColor;
    }
}
