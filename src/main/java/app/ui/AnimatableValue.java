/*
 * Keeps the progress of an animated value inside its keyframes' range and tells listeners when it
 * changes. getValue then finds the keyframe covering the progress, works out how far through it
 * the progress lies, and turns that fraction into a value. Subclasses override the value step for
 * types that can be blended.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A value animated over its keyframes: the progress (0..1) picks the current keyframe, whose
 * interpolated value getValue returns; a callback's value, when set, takes its place. Listeners hear
 * every progress change.
 *
 * @param <K> keyframe value type
 * @param <A> animated output type
 */
public abstract class AnimatableValue<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    /**
     * Listeners are called in list order by index on each effective progress change.
     */
    public final List<AnimationListener> listeners = new ArrayList<>(1);
    final List<? extends Keyframe<K>> keyframes;
    float progress = 0f;
    AnimationValueCallback<A> callback;
    /**
     * Last keyframe found, reused while progress stays within its [start, end) span.
     */
    private Keyframe<K> cachedKeyframe;

    AnimatableValue(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setCallback(AnimationValueCallback<A> callback) {
        this.callback = callback;
    }

    public void setProgress(float progress) {
        // Progress is clamped to the span of the first and last keyframes; an unchanged value
        // notifies no one.
        if (progress < getStartProgress()) {
            progress = getStartProgress();
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    Keyframe<K> getCurrentKeyframe() {
        if (cachedKeyframe != null && progress >= cachedKeyframe.getStartProgress() && progress < cachedKeyframe.getEndProgress()) {
            return cachedKeyframe;
        }
        // Starts from the last keyframe, so progress at or past its start, including exactly the
        // end, picks it. Otherwise the loop walks backwards: with spans [0, 0.5) and [0.5, 1] and
        // progress 0.3 it stops at index 0. If nothing matches, the loop leaves keyframe at index
        // 0.
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < keyframe.getStartProgress()) {
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (progress >= keyframe.getStartProgress() && progress < keyframe.getEndProgress()) {
                    break;
                }
            }
        }
        cachedKeyframe = keyframe;
        return keyframe;
    }

    /** Progress through the current keyframe, without its interpolator (0..1). */
    float getLinearProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        // A keyframe with no interpolator and identical start and end objects is a hold, so its
        // progress stays 0.
        if (keyframe.interpolator == null && keyframe.endValue == keyframe.startValue) {
            return 0f;
        }
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        // A span of zero or less would divide by zero, so it gives 0. Otherwise, for a keyframe
        // from 0.2 to 0.6, progress 0.3 gives 0.1 / 0.4 = 0.25.
        return span <= 0f ? 0f : (progress - keyframe.getStartProgress()) / span;
    }

    /** Progress through the current keyframe with its interpolator applied. */
    float getInterpolatedProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.interpolator == null) {
            // Without an interpolator the fraction stays 0, so interpolate returns the start
            // value.
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    float getKeyframeProgress() {
        return getInterpolatedProgress();
    }

    float getStartProgress() {
        return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
    }

    float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    public A getValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public final A getCurrentValue() {
        return getValue();
    }

    @SuppressWarnings("unchecked")
    A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return (A) interpolate(keyframe, keyframeProgress);
    }

    /** Values that can't be blended hold the start value until the keyframe's end. */
    Object interpolate(Keyframe keyframe, float keyframeProgress) {
        // Only a fraction of exactly 1 or more switches to the end value, and only when that value
        // is not null.
        return keyframeProgress < 1f || keyframe.endValue == null ? keyframe.startValue : keyframe.endValue;
    }
}
