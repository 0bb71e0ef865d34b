/*
 * Holds three string keys for a theme token and groups static attribute-id arrays in
 * StyleableAttrs. It also provides a helper that gives a view a ripple background. The instance
 * fields and the static members do not interact.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

public final class ThemeTokens {
    public String nameKey;
    public String valueKey;
    public String hintKey;

    public ThemeTokens(String nameKey, String value, String hint) {
        this.nameKey = nameKey;
        this.valueKey = value;
        this.hintKey = hint;
    }

    public ThemeTokens() {
    }

    /**
     * Attribute resource id arrays, grouped by kind and kept as public constants.
     */
    public static final class StyleableAttrs {
        public static final int[] colorAttrs = {2130968624, 2130968625, 2130968860};
        public static final int[] marginAttrs = {2130968641};
        public static final int[] paddingAttrs = {2130968894, 2130968895};
        public static final int[] shapeAttrs = {
                2130968590,
                2130968610,
                2130968611,
                2130968613,
                2130968614,
                2130968635,
                2130969048,
                2130969049,
                2130969155,
        };
        public static final int[] sizeAttrs = {2130968790};
    }

    public static void applyRipple(View view) {
        // Runs only on API 21 and later, where RippleDrawable exists, and does nothing for a null
        // view.
        if (Build.VERSION.SDK_INT >= 21) {
            if (view != null) {
                view.getResources();
                ColorStateList colorStateList = ColorStateList.valueOf(0x33999999);
                // No content or mask is given, and setBackground replaces whatever background the
                // view had.
                RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, null, null);
                view.setBackground(rippleDrawable);
            }
        }
    }
}
