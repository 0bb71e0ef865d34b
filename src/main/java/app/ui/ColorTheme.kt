package app.ui

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Colour shades of the theme. */
class ColorTheme {
    companion object {
        /** The colour halfway to white, as read items show their icon colour. */
        fun adjust(color: Int): Int = ColorUtils.blendARGB(color, Color.WHITE, 0.5f)
    }
}
