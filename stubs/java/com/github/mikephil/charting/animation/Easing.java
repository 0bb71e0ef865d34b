/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** Easing curves for chart animations. */
public class Easing {
    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInCubic = input -> input * input * input;

    public static final EasingFunction EaseInOutExpo = input -> {
        if (input == 0f || input == 1f) return input;
        return input < 0.5f
                ? (float) Math.pow(2, 20 * input - 10) / 2f
                : (2f - (float) Math.pow(2, -20 * input + 10)) / 2f;
    };
}
