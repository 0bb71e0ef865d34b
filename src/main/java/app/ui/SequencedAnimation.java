/*
 * Runs four child animators together in one AnimatorSet and reports their values through a shared
 * ShakeState. setRange rebuilds the set whenever checkRange reports a change. The first two
 * children come from createShakeAnimator. The other two are plain int animators that update
 * state.value through this class's onAnimationUpdate. Seeking by fraction places each child at its
 * own local time, while seeking by absolute time is left to the superclass.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class SequencedAnimation extends ComposedAnimator implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public
    final ComposedAnimator seekComposed(float fraction) {
        // Both fraction-based seeks share seekInternal, so they behave the same.
        return seekInternal(fraction);
    }

    @Override
    public
    final IndicatorAnimation seekTo(float fraction)
    {
        return seekInternal(fraction);
    }

    public
    SequencedAnimation(AnimatorFactory.Listener listener) {
        super(listener);
    }

    private ShakeState state = new ShakeState();

    @Override
    public
    final ComposedAnimator setRange(
            int position,
            int size,
            int amplitude,
            boolean reverse) {
        boolean changed = checkRange(position, size, amplitude, reverse);
        if (changed) {
            // A new AnimatorSet replaces the old one on every change, so children from an earlier
            // range are not reused.
            animator = new AnimatorSet();
            ((AnimatorSet) animator).setInterpolator(new AccelerateDecelerateInterpolator());
            this.position = position;
            this.size = size;
            this.amplitude = amplitude;
            this.reverse = reverse;
            // Example: position 100 and amplitude 20 give minValue 80, maxValue 120 and center 40
            // (amplitude shifted left once).
            int center = this.amplitude << 1;
            minValue = this.position - this.amplitude;
            maxValue = this.position + this.amplitude;
            state.min = minValue;
            state.max = maxValue;
            state.value = center;
            ComposedAnimator.Option option = buildOption(reverse);
            // Example with duration 1000: a1 runs 0–800 ms, a2 200–1000, a3 0–500 and a4 500–1000,
            // so each pair ends together at the full duration.
            long d1 = (long) (duration * 0.8);
            long gap1 = (long) (duration * 0.2);
            long d2 = (long) (duration * 0.5);
            long gap2 = (long) (duration * 0.5);
            ValueAnimator a1 = createShakeAnimator(option.startValue, option.endValue, d1, false, state);
            ValueAnimator a2 = createShakeAnimator(option.reverseStartValue, option.reverseEndValue, d1, true, state);
            a2.setStartDelay(gap1);
            // a3 and a4 both write state.value, moving it from center down to amplitude and back.
            ValueAnimator a3 = createValueAnimator(center, this.amplitude, d2);
            ValueAnimator a4 = createValueAnimator(this.amplitude, center, d2);
            a4.setStartDelay(gap2);
            ((AnimatorSet) animator).playTogether(a1, a2, a3, a4);
        }
        return this;
    }

    private
    ValueAnimator createValueAnimator(int start, int end, long duration) {
        ValueAnimator v = ValueAnimator.ofInt(start, end);
        v.setInterpolator(new AccelerateDecelerateInterpolator());
        v.setDuration(duration);
        v.addUpdateListener(this);
        return v;
    }

    private
    SequencedAnimation seekInternal(float fraction) {
        if (animator != null) {
            long globalStart = (long) (duration * fraction);
            int total = ((AnimatorSet) animator).getChildAnimations().size();
            for (int i = 0; i < total; i++) {
                // Every child is cast to ValueAnimator, so the set must hold only ValueAnimators.
                ValueAnimator child = (ValueAnimator) ((AnimatorSet) animator).getChildAnimations().get(i);
                // Local time is the global time minus the child's start delay, clamped to 0..its
                // duration. Example with duration 1000 and fraction 0.9: global 900, a1 clamps to
                // 800, a2 gets 700, a3 clamps to 500 and a4 gets 400.
                long childStart = globalStart - child.getStartDelay();
                long childDuration = child.getDuration();
                if (childStart <= childDuration) {
                    if (childStart < 0) {
                        childStart = 0;
                    }
                } else {
                    childStart = childDuration;
                }
                // Children are seeked in order, and later ones overwrite state.value. Skipping the
                // last child at local time 0 keeps a3's value in place until a4's delay ends.
                // Example: at fraction 0.3, a4 computes -200, which is clamped to 0, so a4 is left
                // alone.
                if (i == total - 1) {
                    if (childStart > 0) {
                        if (child.getValues() != null) {
                            if (child.getValues().length > 0) {
                                child.setCurrentPlayTime(childStart);
                            }
                        }
                    }
                } else {
                    if (child.getValues() != null) {
                        if (child.getValues().length > 0) {
                            child.setCurrentPlayTime(childStart);
                        }
                    }
                }
            }
        }
        return this;
    }

    @Override
    public
    final IndicatorAnimation seekTo2(long startTime) {
        // Time-based seeks defer to the superclass and return this for chaining.
        super.seekTo(startTime);
        return this;
    }


    @Override
    public
    final ComposedAnimator seekTo(long startTime) {
        super.seekTo(startTime);
        return this;
    }


    @Override
    public
    final void onAnimationUpdate(ValueAnimator animation) {
        // Unboxes the Integer produced by ValueAnimator.ofInt; the same state object is passed
        // every time.
        int coordinate = (int) animation.getAnimatedValue();
        state.value = coordinate;
        if (listener != null) {
            listener.onValueChanged(state);
        }
    }

}
