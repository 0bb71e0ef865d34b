/*
 * Returns each keyframe's start value as ShapeData whatever the progress, so no interpolation
 * happens here.
 */
package app.ui;

import java.util.List;

public final class ShapeKeyframeAnimation extends BaseKeyframeAnimation {
    public ShapeKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    final Object getValue(Keyframe keyframe, float keyframeProgress) {
        return (ShapeData) keyframe.startValue;
    }
}
