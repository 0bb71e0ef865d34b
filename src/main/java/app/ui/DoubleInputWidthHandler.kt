package app.ui

import android.view.View
import android.widget.LinearLayout
import com.cic_prod.bad.R

/**
 * Adjusts the width of the secondary list picker input of the double input layout depending
 * on the length of the longest title among its items
 */

class DoubleInputWidthHandler : LayoutHandler(R.layout.item_form_double) {

    override fun bind(view: View, item: ContentItem?) {
        if (item?.inputs?.size == 2) {
            // Only a secondary input of list picker type is resized, and only when there are
            // exactly two inputs.
            val listInput = item.inputs?.firstOrNull { it.isAtPosition(R.id.input_secondary) && it.type == SpidInput.InputType.LISTPICKER }
            // Longest title length across all list entries; null when there is no list picker or
            // no title values.
            val biggestString = listInput?.inputItems?.flatMap {
                it.outputs ?: arrayListOf()
            }?.filter {
                it.isAtPosition(R.id.title)
            }?.mapNotNull { it.value?.length }
                    ?.max()
            // dimension resources of the narrowed list picker widths
            val dimen = when {
                biggestString == null -> null
                // For example, a 3-character title picks the first width, 4 or 5 picks the second,
                // and 6 or more keeps the weighted width.
                biggestString <= 3 -> 2131165492
                biggestString <= 5 -> 2131165493
                else -> null
            }
            dimen?.let {
                val secondaryLayout = view.findViewById<LinearLayout>(R.id.input_secondary_LL)
                secondaryLayout.layoutParams = (secondaryLayout.layoutParams as LinearLayout.LayoutParams).apply {
                    width = view.context.resources.getDimensionPixelSize(it)
                    // Zero weight lets the fixed width apply instead of a share of the row.
                    weight = 0f
                }
            }
        }
    }
}
