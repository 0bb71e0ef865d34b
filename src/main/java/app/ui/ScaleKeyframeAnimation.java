/*
 * Blends a keyframe's start and end size into a width and height for a keyframe animation, unless
 * a callback value is set, which is returned in its place. The computed result is one shared
 * instance, so each call overwrites what the previous call returned.
 */
package app.ui;

import java.util.List;

/** Animates a scale (width and height factors) between its keyframes' sizes. */
public final class ScaleKeyframeAnimation extends BaseKeyframeAnimation<CameraState.Size2D> {
    private final CameraState.Size2D scale = new CameraState.Size2D();

    public ScaleKeyframeAnimation(List<Keyframe<CameraState.Size2D>> keyframes) {
        super(keyframes);
    }

    @Override
    final Object interpolate(Keyframe keyframe, float keyframeProgress) {
        CameraState.Size2D start = (CameraState.Size2D) keyframe.startValue;
        CameraState.Size2D end = (CameraState.Size2D) keyframe.endValue;
        // Both ends are checked before the callback, so a keyframe with a missing value throws
        // even when a callback value would have been returned.
        if (start == null || end == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (callback != null && callback.value != null) {
            return callback.value;
        }
        scale.width = PathUtils2.lerpFloat(start.width, end.width, keyframeProgress);
        scale.height = PathUtils2.lerpFloat(start.height, end.height, keyframeProgress);
        return scale;
    }
}
