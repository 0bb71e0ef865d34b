/*
 * Exposes keyframes, a static flag and a factory for their animation.
 */
package app.ui;

import java.util.List;

public interface AnimationKeyframes<K, A> {
    List<Keyframe<K>> getKeyframes();
    boolean isStatic();
    AnimatableValue<K, A> createAnimation();
}
