package app.ui;

import java.util.List;

/** A keyframe animation whose output has the keyframes' own type. */
public abstract class BaseKeyframeAnimation<T> extends AnimatableValue<T, T> {
    BaseKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
