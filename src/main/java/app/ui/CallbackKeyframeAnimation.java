/*
 * Turns a value callback into an animation with an empty keyframe list, so its value comes from
 * the callback's value field and not from interpolation. Progress is stored as given, listeners
 * are notified only while a callback is set, and the end progress is fixed at 1.
 */
package app.ui;

import java.util.Collections;

public final class CallbackKeyframeAnimation<K,V> extends AnimatableValue<K, V> {

    private final V staticValue;

    public CallbackKeyframeAnimation(AnimationValueCallback<V> value) {
        // The static value defaults to null with this constructor.
        this(value, null);
    }

    public CallbackKeyframeAnimation(AnimationValueCallback<V> value, V staticValue) {
        super(Collections.<Keyframe<K>>emptyList());
        setCallback(value);
        this.staticValue = staticValue;
    }

    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public final void notifyListeners() {
        if (callback != null) {
            super.notifyListeners();
        }
    }

    @Override
    public final V getValue() {
    	AnimationValueCallback keyframe2 = callback;
    	// The results of these getInterpolatedProgress calls are discarded; the returned value
    	// depends only on the callback.
    	getInterpolatedProgress();
		getInterpolatedProgress();
		getInterpolatedProgress();
    	return (V) keyframe2.value;
    }

    @Override
    final V getValue(Keyframe<K> keyframe, float animationProgress) {
    	AnimationValueCallback keyframe2 = callback;
    	getInterpolatedProgress();
		getInterpolatedProgress();
		getInterpolatedProgress();
    	return (V) keyframe2.value;
    }

    @Override
    final float getEndProgress() {
        return 1f;
    }
}
