/*
 * Animates one int value on a ValueAnimator and passes every frame to the listener in a single
 * reused ProgressState. setRange installs the property only when the inherited animator exists and
 * the range has changed. seekTo sets the play time as a fraction of the duration, and only once
 * values are installed.
 */
package app.ui;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class SingleAnimation extends IndicatorAnimation {

    /**
     * -1 means no range is installed, so a first setRange(-1, -1) changes nothing.
     */
    private int startValue = -1;
    private int endValue = -1;
    ProgressState state = new ProgressState();

    public
    SingleAnimation(AnimatorFactory.Listener listener) {
        super(listener);
    }

    public
    final SingleAnimation setRange(int fromValue, int toValue) {
        if (animator != null) {
            boolean flag = (this.startValue != fromValue) || (this.endValue != toValue);
            if (flag) {
                this.startValue = fromValue;
                this.endValue = toValue;
                // The property name must match the one read in the update listener, or the
                // listener would not get this value.
                PropertyValuesHolder p1 = PropertyValuesHolder.ofInt("ANIMATION_COORDINATE", fromValue, toValue);
                p1.setEvaluator(new IntEvaluator());
                ((ValueAnimator) animator).setValues(p1);
            }
        }
        return this;
    }

    @Override
    public
    final Animator createAnimator() {
        ValueAnimator va = new ValueAnimator();
        va.setDuration(350);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public
                    final void onAnimationUpdate(ValueAnimator animation) {
                        final Integer animatedCoordinate = ((Integer) animation.getAnimatedValue("ANIMATION_COORDINATE"));
                        // The same state object is mutated every frame, so a listener sees later
                        // updates on any reference it keeps.
                        state.value = animatedCoordinate;
                        if (listener != null) {
                            listener.onValueChanged(state);
                        }
                    }
                });
        return va;
    }

    @Override
    public
    final IndicatorAnimation seekTo(float fraction) {
        if (animator != null) {
            // Example: with duration 350, fraction 0.2 seeks to 70 ms.
            long currentPostion = (long) (duration * fraction);
            // Skipped until setRange has installed a property.
            if (((ValueAnimator) animator).getValues() != null) {
                if (((ValueAnimator) animator).getValues().length > 0) {
                    ((ValueAnimator) animator).setCurrentPlayTime(currentPostion);
                }
            }
        }
        return this;
    }
}
