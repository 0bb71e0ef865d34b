/*
 * Animates a colour through keyframes. When the callback holds a value, that value replaces the
 * blend of the keyframe's start and end colours.
 */
package app.ui;

import android.animation.ArgbEvaluator;

import java.util.List;

/** Animates an ARGB color between its keyframes' values. */
public final class ColorAnimatable extends BaseKeyframeAnimation<Integer> {
    public ColorAnimatable(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    public int getColor() {
        return getValue();
    }

    @Override
    final Object interpolate(Keyframe keyframe, float keyframeProgress) {
        // Both ends must be present even when a callback value would be returned.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (callback != null && callback.value != null) {
            return callback.value;
        }
        return ArgbEvaluator.getInstance().evaluate(keyframeProgress, keyframe.startValue, keyframe.endValue);
    }
}
