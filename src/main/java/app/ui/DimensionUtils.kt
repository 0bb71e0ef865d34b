/*
 * Converts the KT150 and KT200 key sizes from dp to pixels, then multiplies each result by 100.
 */
package app.ui

import android.content.Context

object DimensionUtils {
    fun scaledKt150(context: Context): Int =
        SizeConverter.sizeDpToPx(context, KeySize.KT150.value) * 15 * 100 / 15

    fun scaledKt200(context: Context): Int =
        DensityConverter.sizeDpToPx(context, KeySize.KT200.value) * 31 * 100 / 31
}
