/*
 * Holds eight round-button colour resource ids in a fixed order, exposed to Java as a static
 * getter through @JvmStatic.
 */
package app.ui

import com.cic_prod.bad.R

object ColorIds {

    @JvmStatic
    val colorIds = intArrayOf(
        R.color.round_button_color_0,
        R.color.round_button_color_1,
        R.color.round_button_color_2,
        R.color.round_button_color_3,
        R.color.round_button_color_4,
        R.color.round_button_color_5,
        R.color.round_button_color_6,
        R.color.round_button_color_7
    )
}
