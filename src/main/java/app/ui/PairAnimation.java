/*
 * Animates two int coordinates in opposite directions on one ValueAnimator and passes each frame
 * to the listener in a single reused CoordinateState. setRange installs start and end values on
 * the inherited animator. seekTo jumps to a fraction of the duration. Seeking does nothing until
 * setRange has installed values.
 */
package app.ui;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class PairAnimation extends IndicatorAnimation {

    /**
     * -1 marks that no range is installed yet. A first setRange(-1, -1) matches these values and
     * installs nothing.
     */
    private int startValue = -1;
    private int endValue = -1;
    CoordinateState state = new CoordinateState();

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
                        // Both names must match the properties created in setRange. The same state
                        // object is mutated and passed on every frame, so a listener that keeps it
                        // sees later changes.
                        final Integer animatedCoordinate = ((Integer) animation.getAnimatedValue("ANIMATION_COORDINATE"));
                        final Integer animatedCoordinateReverse = ((Integer) animation.getAnimatedValue("ANIMATION_COORDINATE_REVERSE"));
                        state.coordinate = animatedCoordinate;
                        state.reverseCoordinate = animatedCoordinateReverse;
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
            // Example: with duration 350 and fraction 0.5, the play time is 175 ms.
            long currentPostion = (long) (duration * fraction);
            // setCurrentPlayTime is skipped until setRange has given the animator values.
            if (((ValueAnimator) animator).getValues() != null) {
                if (((ValueAnimator) animator).getValues().length > 0) {
                    ((ValueAnimator) animator).setCurrentPlayTime(currentPostion);
                }
            }
        }
        return this;
    }


    public
    PairAnimation(AnimatorFactory.Listener listener) {
        super(listener);
    }

    public
    final PairAnimation setRange(
            int fromValue,
            int toValue) {
        // With no animator nothing is stored, so the cached range only tracks values that were
        // actually installed.
        if (animator != null) {
            boolean flag = (this.startValue != fromValue) || (this.endValue != toValue);
            if (flag) {
                this.startValue = fromValue;
                this.endValue = toValue;
                PropertyValuesHolder p1 = PropertyValuesHolder.ofInt("ANIMATION_COORDINATE", fromValue, toValue);
                p1.setEvaluator(new IntEvaluator());
                // Example: setRange(10, 50) moves the first value from 10 to 50 while the reverse
                // value goes from 50 to 10.
                PropertyValuesHolder p2 = PropertyValuesHolder.ofInt("ANIMATION_COORDINATE_REVERSE", toValue, fromValue);
                p2.setEvaluator(new IntEvaluator());
                ((ValueAnimator) animator).setValues(p1, p2);
            }
        }
        return this;
    }
}
