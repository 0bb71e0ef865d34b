package app.ui;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;

/**
 * Page indicator scale-down animation: the selected dot shrinks from the full radius to radius
 * times the scale factor while the previous one grows back.
 */
public final class ScaleDownAnimator extends ScaleAnimator {

    public ScaleDownAnimator(AnimatorFactory.Listener listener) {
        super(listener);
    }

    public ScaleDownAnimator withScaleDown(int colorStart, int colorEnd, int radius, float scaleFactor) {
        withScale(colorStart, colorEnd, radius, scaleFactor);
        return this;
    }

    @Override
    PropertyValuesHolder scaleHolder(boolean reverse) {
        int small = (int) (radius * scaleFactor);
        PropertyValuesHolder holder = reverse
                ? PropertyValuesHolder.ofInt(SCALE_REVERSE, small, radius)
                : PropertyValuesHolder.ofInt(SCALE, radius, small);
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }
}
