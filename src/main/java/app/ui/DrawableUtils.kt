/*
 * Forwards drawable tinting to AppHelpers.tintDrawable with the color unchanged.
 */
package app.ui

import android.graphics.drawable.Drawable

class DrawableUtils {
    companion object {
        fun tintDrawable(drawable: Drawable, tintColor: Int): Drawable =
            AppHelpers.tintDrawable(drawable, tintColor)
    }
}
