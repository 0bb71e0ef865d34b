/*
 * A ViewPager transformer that fades pages as they move. Pages within one width of the centre are
 * held in place and faded, and pages farther out are hidden.
 */
package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View view, float f) {
        // A position below -1, or of 1 or more, is off screen, so it gets alpha 0. Position -1
        // falls through to the last branch, where it also gets alpha 0.
        if (f < -1.0f || f >= 1.0f) {
            view.setTranslationX(view.getWidth() * f);
            view.setAlpha(0.0f);
        } else if (f == 0.0f) {
            view.setTranslationX(view.getWidth() * f);
            view.setAlpha(1.0f);
        } else {
            // A negative translation cancels the pager's scroll, so the page stays put while it
            // fades. For example, f = 0.5 gives a translation of -0.5 × width and alpha 0.5.
            view.setTranslationX(view.getWidth() * (-f));
            view.setAlpha(1.0f - Math.abs(f));
        }
    }
}
