/*
 * Interpolates an integer between a keyframe's start and end values by the keyframe's progress,
 * unless a callback value overrides it.
 */
package app.ui;

import java.util.List;

/** Animates an integer (an opacity, 0..100) between its keyframes' values. */
public final class OpacityAnimatable extends BaseKeyframeAnimation<Integer> {
    public OpacityAnimatable(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    final Object interpolate(Keyframe keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // A callback value replaces the interpolated one, but only after both keyframe values have
        // been checked as present.
        if (callback != null && callback.value != null) {
            return callback.value;
        }
        return PathUtils2.lerpInt((Integer) keyframe.startValue, (Integer) keyframe.endValue, keyframeProgress);
    }
}
