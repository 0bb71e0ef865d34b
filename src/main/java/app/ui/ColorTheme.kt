package app.ui

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Colour shades of the theme. */
class ColorTheme {
    companion object {
        /** The colour halfway to white: read conversations' icon colour, attachment rows' background. */
        fun adjust(color: Int): Int = ColorUtils.blendARGB(color, Color.WHITE, 0.5f)
    }
}
