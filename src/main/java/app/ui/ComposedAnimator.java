package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Worm animation: a rounded rect whose leading edge moves to the next dot, then its trailing edge
 * follows; the edges go to the listener as a ShakeState's min and max.
 */
public class ComposedAnimator extends IndicatorAnimation {
    int position;
    int size;
    int amplitude;
    boolean reverse;
    int minValue;
    int maxValue;
    private final ShakeState wormState = new ShakeState();

    /** The two edge runs: the first edge goes start to end, then the other goes reverseStart to reverseEnd. */
    static final class Option {
        final int startValue;
        final int endValue;
        final int reverseStartValue;
        final int reverseEndValue;

        Option(int startValue, int endValue, int reverseStartValue, int reverseEndValue) {
            this.startValue = startValue;
            this.endValue = endValue;
            this.reverseStartValue = reverseStartValue;
            this.reverseEndValue = reverseEndValue;
        }
    }

    public ComposedAnimator(AnimatorFactory.Listener listener) {
        super(listener);
    }

    @Override
    public Animator createAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        return set;
    }

    /** From the dot at position to the dot at size, radius amplitude; reverse when moving right. */
    public ComposedAnimator setRange(int position, int size, int amplitude, boolean reverse) {
        if (checkRange(position, size, amplitude, reverse)) {
            animator = createAnimator();
            this.position = position;
            this.size = size;
            this.amplitude = amplitude;
            this.reverse = reverse;
            minValue = position - amplitude;
            maxValue = position + amplitude;
            wormState.min = minValue;
            wormState.max = maxValue;
            Option option = buildOption(reverse);
            long half = duration / 2;
            ValueAnimator straight = createShakeAnimator(option.startValue, option.endValue, half, false, wormState);
            ValueAnimator back = createShakeAnimator(option.reverseStartValue, option.reverseEndValue, half, true, wormState);
            ((AnimatorSet) animator).playSequentially(straight, back);
        }
        return this;
    }

    /** Sets the duration. */
    public ComposedAnimator seekTo(long duration) {
        withDuration(duration);
        return this;
    }

    public IndicatorAnimation seekTo2(long duration) {
        return withDuration(duration);
    }

    @Override
    public IndicatorAnimation seekTo(float fraction) {
        return seekComposed(fraction);
    }

    /** Plays the child animators one after the other up to the fraction of the duration. */
    public ComposedAnimator seekComposed(float fraction) {
        if (animator != null) {
            long remaining = (long) (fraction * duration);
            for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
                ValueAnimator valueAnimator = (ValueAnimator) child;
                long played = Math.min(remaining, valueAnimator.getDuration());
                valueAnimator.setCurrentPlayTime(played);
                remaining -= played;
            }
        }
        return this;
    }

    final boolean checkRange(int position, int size, int amplitude, boolean reverse) {
        return this.position != position || this.size != size || this.amplitude != amplitude || this.reverse != reverse;
    }

    final Option buildOption(boolean reverse) {
        if (reverse) {
            return new Option(position + amplitude, size + amplitude, position - amplitude, size - amplitude);
        }
        return new Option(position - amplitude, size - amplitude, position + amplitude, size + amplitude);
    }

    final ValueAnimator createShakeAnimator(int from, int to, long duration, final boolean second, final ShakeState state) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int edge = (int) animation.getAnimatedValue();
                // Moving right, the right edge leads; moving left, the left edge leads.
                if (reverse != second) {
                    state.max = edge;
                } else {
                    state.min = edge;
                }
                if (listener != null) {
                    listener.onValueChanged(state);
                }
            }
        });
        return valueAnimator;
    }
}
