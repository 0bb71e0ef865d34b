package app.ui;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

/**
 * Page indicator scale animation: besides the colours, the selected dot grows from radius times
 * the scale factor to the full radius while the previous one shrinks back.
 */
public class ScaleAnimator extends ColorAnimator {
    static final String SCALE = "ANIMATION_SCALE";
    static final String SCALE_REVERSE = "ANIMATION_SCALE_REVERSE";

    int radius;
    float scaleFactor;

    public ScaleAnimator(AnimatorFactory.Listener listener) {
        super(listener);
    }

    @Override
    void onUpdate(ValueAnimator animation) {
        value.radius = (Integer) animation.getAnimatedValue(SCALE);
        value.radiusReverse = (Integer) animation.getAnimatedValue(SCALE_REVERSE);
        super.onUpdate(animation);
    }

    public ScaleAnimator withScale(int colorStart, int colorEnd, int radius, float scaleFactor) {
        if (animator != null && (this.colorStart != colorStart || this.colorEnd != colorEnd
                || this.radius != radius || this.scaleFactor != scaleFactor)) {
            this.colorStart = colorStart;
            this.colorEnd = colorEnd;
            this.radius = radius;
            this.scaleFactor = scaleFactor;
            ((ValueAnimator) animator).setValues(colorHolder(false), colorHolder(true),
                    scaleHolder(false), scaleHolder(true));
        }
        return this;
    }

    /** The selected dot grows (reverse false) and the previous one shrinks (reverse true). */
    PropertyValuesHolder scaleHolder(boolean reverse) {
        int small = (int) (radius * scaleFactor);
        PropertyValuesHolder holder = reverse
                ? PropertyValuesHolder.ofInt(SCALE_REVERSE, radius, small)
                : PropertyValuesHolder.ofInt(SCALE, small, radius);
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }
}
