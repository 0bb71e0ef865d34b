package app.ui

import android.graphics.drawable.GradientDrawable

/** The category's colours as a left-to-right gradient, for the bars of the category screens. */
fun AppHelpers.Companion.categoryDrawable(category: TransactionCategory): GradientDrawable =
    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(category.startColor, category.endColor))
