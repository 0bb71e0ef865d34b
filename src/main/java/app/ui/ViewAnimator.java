/*
 * Animates single view properties (margins, text size, alpha, colors, drawable tint and width),
 * each through its own ValueAnimator that runs for 150 ms and applies the animated value on every
 * frame. Each call starts its animator at once and returns nothing, so it cannot be cancelled, and
 * repeated calls on one view run side by side. Instances are plain holders for a value, label,
 * bitmap, size and text, and none of the static helpers uses them.
 */
package app.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

public final class ViewAnimator {
    public int value;
    public String label;
    public Bitmap bitmap;
    public int sizeValue;
    public String text;

    public ViewAnimator() {
    }

    /**
     * With useColorFilter, the same drawable is tinted through an SRC_IN color filter and
     * returned. Otherwise it is wrapped by DrawableCompat and the wrapper is returned, so callers
     * must use the return value.
     */
    public static Drawable tintDrawable(Drawable drawable, int color, boolean useColorFilter) {
        Drawable img;
        if (useColorFilter) {
            // The old filter is cleared before the new one goes on the mutated drawable, and
            // invalidateSelf then requests a redraw.
            drawable.clearColorFilter();
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawable.invalidateSelf();
            img = drawable;
        } else {
            img = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTint(img, color);
        }
        return img;
    }

    public static void animateTopMargin(final View view, int startValue, int endValue) {
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(150L);
        animator.addUpdateListener(animation0 -> {
            float value = (float) animation0.getAnimatedValue();
            // Views whose layout params carry no margins are left untouched on every frame.
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params0 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // The animated float is truncated to whole pixels; only the top margin changes,
                // and the other three are kept.
                params0.setMargins(params0.leftMargin, (int) value, params0.rightMargin, params0.bottomMargin);
                view.requestLayout();
            }

        });
        animator.start();
    }

    public static void animateLeftMargin(final View view, int startValue, int endValue) {
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(150L);
        animator.addUpdateListener(animation0 -> {
            float value = (float) animation0.getAnimatedValue();
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params0 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Works as in the top-margin case, but only the left margin changes.
                params0.setMargins((int) value, params0.topMargin, params0.rightMargin, params0.bottomMargin);
                view.requestLayout();
            }
        });
        animator.start();
    }

    public static void animateTextSize(final TextView textView, float textSize, float endSize) {
        ValueAnimator animator = ValueAnimator.ofFloat(textSize, endSize);
        animator.setDuration(150L);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Sizes are in pixels, not sp, so callers must pass pixel values.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
        });
        animator.start();
    }

    public static void animateAlpha(final View view, float startValue, float endValue) {
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(150L);
        animator.addUpdateListener(animation -> {
            float visibility = (float) animation.getAnimatedValue();
            // The value goes straight to setAlpha, so callers pass alpha values from 0 to 1.
            view.setAlpha(visibility);
        });
        animator.start();
    }

    public static void animateTextColor(final TextView target, int startColor, int endColor) {
        // ArgbEvaluator blends each color channel separately, so each frame is a true mix of the
        // two colors rather than an interpolation of the raw integers.
        ValueAnimator animator2 = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator2.setDuration(150L);
        animator2.addUpdateListener(animation -> target.setTextColor((int) animation.getAnimatedValue()));
        animator2.start();
    }

    public static void animateBackgroundColor(final View target, int startColor, int endColor) {
        final ValueAnimator animator2 = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator2.setDuration(150L);
        animator2.addUpdateListener(animation -> target.setBackgroundColor((int) animation.getAnimatedValue()));
        animator2.start();
    }

    public static void animateDrawableTint(final Drawable drawable, final ImageView imageView, int start, int intermediate, final boolean useColorFilter) {
        // Nothing happens when useColorFilter is false.
        if (useColorFilter) {
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), start, intermediate);
            animator.setDuration(150L);
            animator.addUpdateListener(animation -> {
                int newColor = (int) animation.getAnimatedValue();
                // Each frame re-tints the same drawable and sets it on the image view again.
                imageView.setImageDrawable(tintDrawable(drawable, newColor, useColorFilter));
                imageView.requestLayout();
            });
            animator.start();
        }

    }

    public static void animateWidth(final View view, float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(150L);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams l = view.getLayoutParams();
            // The width is rounded to the nearest pixel, and the params are set back on the view
            // so layout picks up the change.
            l.width = Math.round(value);
            view.setLayoutParams(l);
        });
        animator.start();
    }

    public ViewAnimator(int value, int sizeValue, String label, String text) {
        this.value = value;
        this.sizeValue = sizeValue;
        this.label = label;
        this.text = text;
    }
}
