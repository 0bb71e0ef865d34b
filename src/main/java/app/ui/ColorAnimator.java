/*
 * Drives one ValueAnimator with two ARGB channels under fixed keys. COLOR runs from colorStart to
 * colorEnd and COLOR_REVERSE runs the other way. On each frame, both are copied into one shared
 * IndicatorValue and passed to the listener. withColors installs the channels, and seekTo jumps to
 * a fraction of the duration.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Page indicator colour animation: the newly selected dot goes from the unselected to the selected
 * colour while the previous one goes back.
 */
public class ColorAnimator extends IndicatorAnimation {
    static final String COLOR = "ANIMATION_COLOR";
    static final String COLOR_REVERSE = "ANIMATION_COLOR_REVERSE";

    /**
     * This object is reused for every frame, so the listener gets the same instance each time,
     * holding fresh colours.
     */
    final IndicatorValue value = new IndicatorValue();
    int colorStart;
    int colorEnd;

    public ColorAnimator(AnimatorFactory.Listener listener) {
        super(listener);
    }

    /**
     * No values are set here. The animator has no channels until withColors installs them.
     */
    @Override
    public Animator createAnimator() {
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(DEFAULT_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onUpdate(animation);
            }
        });
        return animator;
    }

    /** Reads the animated values into the value and hands it on. */
    void onUpdate(ValueAnimator animation) {
        // These keys must match the holder names that colorHolder builds.
        value.color = (Integer) animation.getAnimatedValue(COLOR);
        value.colorReverse = (Integer) animation.getAnimatedValue(COLOR_REVERSE);
        if (listener != null) {
            listener.onValueChanged(value);
        }
    }

    public ColorAnimator withColors(int colorStart, int colorEnd) {
        // Values are rebuilt only when the colours differ from the stored ones. The stored colours
        // start at 0, so a first call with both colours 0 installs nothing. Without an animator,
        // the colours are not stored either.
        if (animator != null && (this.colorStart != colorStart || this.colorEnd != colorEnd)) {
            this.colorStart = colorStart;
            this.colorEnd = colorEnd;
            ((ValueAnimator) animator).setValues(colorHolder(false), colorHolder(true));
        }
        return this;
    }

    /**
     * With start red and end blue, COLOR runs red to blue and COLOR_REVERSE runs blue to red, so
     * the two dots swap colours over one run. ArgbEvaluator blends each channel instead of
     * stepping the packed int.
     */
    PropertyValuesHolder colorHolder(boolean reverse) {
        PropertyValuesHolder holder = reverse
                ? PropertyValuesHolder.ofInt(COLOR_REVERSE, colorEnd, colorStart)
                : PropertyValuesHolder.ofInt(COLOR, colorStart, colorEnd);
        holder.setEvaluator(new ArgbEvaluator());
        return holder;
    }

    @Override
    public IndicatorAnimation seekTo(float fraction) {
        if (animator != null) {
            // For example, fraction 0.5 with duration 300 gives a play time of 150.
            long playTime = (long) (fraction * duration);
            // Seeking is skipped until withColors has installed the value holders.
            if (((ValueAnimator) animator).getValues() != null && ((ValueAnimator) animator).getValues().length > 0) {
                ((ValueAnimator) animator).setCurrentPlayTime(playTime);
            }
        }
        return this;
    }
}
