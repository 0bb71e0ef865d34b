/*
 * Gives the point for a keyframe's progress: a callback's value when one is set, else x and y each
 * run through PathUtils2.lerpFloat between the keyframe's start and end points.
 */
package app.ui;

import android.graphics.PointF;

import java.util.List;

/** Animates a point between its keyframes' points; one reused PointF holds the result. */
public final class PointKeyframeAnimation extends BaseKeyframeAnimation<PointF> {
    /**
     * Overwritten on each computed call, so a caller holding an earlier result sees it change.
     */
    private final PointF point = new PointF();

    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    final Object interpolate(Keyframe keyframe, float keyframeProgress) {
        PointF start = (PointF) keyframe.startValue;
        PointF end = (PointF) keyframe.endValue;
        if (start == null || end == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (callback != null && callback.value != null) {
            return callback.value;
        }
        point.set(PathUtils2.lerpFloat(start.x, end.x, keyframeProgress), PathUtils2.lerpFloat(start.y, end.y, keyframeProgress));
        return point;
    }
}
