/*
 * Groups layout resource IDs into named IntArrays, so callers can test or pick a layout by family:
 * simple cards, comparison rows, rich cards and key/value rows.
 */
package app.ui

import com.cic_prod.bad.R

object CardLayouts {
    /**
     * Also lists the four positioned rich-card layouts and item_generic_comparison, so one ID can
     * belong to more than one group.
     */
    val simpleCardLayouts = intArrayOf(
        R.layout.item_generic_simple_card, R.layout.item_generic_simple_card_top,
        R.layout.item_generic_simple_card_between, R.layout.item_generic_simple_card_bottom,
        R.layout.item_generic_rich_card, R.layout.item_generic_rich_card_between,
        R.layout.item_generic_rich_card_top, R.layout.item_generic_rich_card_bottom,
        R.layout.item_generic_comparison, R.layout.item_detail_card_credit_card,
        R.layout.item_detail_card_emphasis, R.layout.item_detail_card_large,
        R.layout.item_detail_card_medium, R.layout.item_detail_card,
        R.layout.item_detail_card_valor, R.layout.item_generic_progress_detail
    )

    /**
     * Holds the base comparison layout and its top, between and bottom variants, plus _odd forms
     * of between and bottom only.
     */
    @JvmStatic val comparisonLayouts = intArrayOf(
        R.layout.item_generic_comparison,
        R.layout.item_generic_comparison_top,
        R.layout.item_generic_comparison_between,
        R.layout.item_generic_comparison_bottom,
        R.layout.item_generic_comparison_between_odd,
        R.layout.item_generic_comparison_bottom_odd
    )

    /**
     * Starts with the plain rich layout, followed by the four positioned rich-card variants that
     * simpleCardLayouts also holds.
     */
    @JvmStatic val richCardLayouts = intArrayOf(
        R.layout.item_generic_rich,
        R.layout.item_generic_rich_card,
        R.layout.item_generic_rich_card_between,
        R.layout.item_generic_rich_card_top,
        R.layout.item_generic_rich_card_bottom
    )

    /**
     * Covers a key/value row, a row with subitems and a single subitem layout.
     */
    @JvmStatic val keyValueLayouts = intArrayOf(
        R.layout.item_generic_key_value,
        R.layout.item_generic_key_value_with_subitems,
        R.layout.item_generic_key_value_subitem
    )
}
