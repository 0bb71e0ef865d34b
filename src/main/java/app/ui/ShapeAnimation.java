/*
 * Holds path-value keyframes; createAnimation passes that same keyframe list to a new
 * ShapeKeyframeAnimation2, which interpolates them into a Path.
 */
package app.ui;

import android.graphics.Path;

import java.util.List;

public final class ShapeAnimation extends KeyframeValues<AuthService.PathValue, Path> {
    public ShapeAnimation(List<Keyframe<AuthService.PathValue>> list) {
        super(list);
    }

    @Override
    public final AnimatableValue<AuthService.PathValue, Path> createAnimation() {
        return new ShapeKeyframeAnimation2(this.keyframes);
    }
}
