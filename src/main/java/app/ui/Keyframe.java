/*
 * Describes one animation segment: a start value, an end value, an optional interpolator and the
 * frame range it covers. Its start and end frames are turned lazily into fractions of the owning
 * composition's frame span, then cached in startProgress and endProgress. A keyframe built from a
 * single value has no composition and spans the whole timeline, from progress 0 to 1.
 */
package app.ui;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe<T> {
    public final float startFrame;
    private final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public Float endFrame;
    /**
     * Float.MIN_VALUE marks a progress not yet computed; each getter fills in its value on the
     * first call.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;
    public PointF startTangent = null;
    public PointF endTangent = null;
    public float startFloat = -3987645.8f;
    public float endFloat = -3987645.8f;
    public int startColor = 784923401;
    public int endColor = 784923401;

    /**
     * Builds a constant keyframe: start and end share one value, there is no interpolator, and the
     * frame range is as wide as a float allows.
     */
    public Keyframe(T value) {
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }


    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Gives startFrame's position within the composition's span; a composition from frame
            // 0 to 60 with startFrame 15 gives 0.25.
            startProgress = (startFrame - composition.startFrame) / (composition.endFrame - composition.startFrame);
        }
        return startProgress;
    }

    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A null endFrame means the keyframe runs to the end, so its end progress is 1.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                // The segment's length as a fraction of the span is added to the start progress;
                // frames 15 to 30 in a 0-to-60 composition give 0.25 + 0.25 = 0.5.
                float endValue = (endFrame - startFrame) / (composition.endFrame - composition.startFrame);
                endProgress = startProgress + endValue;
            }
        }
        return endProgress;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
