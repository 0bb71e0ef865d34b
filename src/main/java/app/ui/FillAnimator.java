/*
 * Drives the page indicator's dot radius and stroke from the same ValueAnimator that ColorAnimator
 * uses for colours. withFill records the colours, radius and stroke and swaps the animator's value
 * holders. onUpdate copies the four animated ints into the shared value before the parent's colour
 * handling runs.
 */
package app.ui;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

/**
 * Page indicator fill animation: besides the colours, the selected dot's stroke widens to a full
 * dot while the previous one goes back to an outline of the given stroke.
 */
public final class FillAnimator extends ColorAnimator {
    private static final String RADIUS = "ANIMATION_RADIUS";
    private static final String RADIUS_REVERSE = "ANIMATION_RADIUS_REVERSE";
    private static final String STROKE = "ANIMATION_STROKE";
    private static final String STROKE_REVERSE = "ANIMATION_STROKE_REVERSE";

    private int radius;
    private int stroke;

    public FillAnimator(AnimatorFactory.Listener listener) {
        super(listener);
    }

    @Override
    void onUpdate(ValueAnimator animation) {
        // Each key read here names a holder set in withFill, so both lists must stay in step.
        value.radius = (Integer) animation.getAnimatedValue(RADIUS);
        value.radiusReverse = (Integer) animation.getAnimatedValue(RADIUS_REVERSE);
        value.stroke = (Integer) animation.getAnimatedValue(STROKE);
        value.strokeReverse = (Integer) animation.getAnimatedValue(STROKE_REVERSE);
        super.onUpdate(animation);
    }

    public FillAnimator withFill(int colorStart, int colorEnd, int radius, int stroke) {
        // Does nothing while animator is null or when every argument matches the stored one, so
        // repeated calls keep the running holders.
        if (animator != null && (this.colorStart != colorStart || this.colorEnd != colorEnd
                || this.radius != radius || this.stroke != stroke)) {
            // With radius 10 and stroke 2, RADIUS runs 10→5, RADIUS_REVERSE 5→10, STROKE 2→10 and
            // STROKE_REVERSE 10→2. Halving truncates, so radius 7 gives 3.
            this.colorStart = colorStart;
            this.colorEnd = colorEnd;
            this.radius = radius;
            this.stroke = stroke;
            ((ValueAnimator) animator).setValues(colorHolder(false), colorHolder(true),
                    intHolder(RADIUS, radius, radius / 2), intHolder(RADIUS_REVERSE, radius / 2, radius),
                    intHolder(STROKE, stroke, radius), intHolder(STROKE_REVERSE, radius, stroke));
        }
        return this;
    }

    private static PropertyValuesHolder intHolder(String name, int from, int to) {
        PropertyValuesHolder holder = PropertyValuesHolder.ofInt(name, from, to);
        // The integer evaluator keeps animated values as Integer, which the casts in onUpdate rely
        // on.
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }
}
