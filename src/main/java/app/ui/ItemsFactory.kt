/*
 * Builds a new list of item rules on each call: five dedicated rules, then three fixed-layout
 * rules, each pairing a layout resource with one or more names. ListItemTypes uses it as a lazy
 * initializer.
 */
package app.ui

import com.cic_prod.bad.R

internal object ItemsFactory : Function0<ArrayList<ItemRule>> {
  override fun invoke(): ArrayList<ItemRule> = arrayListOf(
    SummaryExpandRule(), FormSimpleRule(), KeyValueSubitemRule(), FilterInputRule(), FormItemRule(),
    FixedLayoutRule(R.layout.re_molecule_account, "item_generic_account"),
    FixedLayoutRule(R.layout.item_form_simple, "item_form_simple_reverse"),
    FixedLayoutRule(R.layout.item_generic_section_header, "item_list_header", "item_detail_header", "item_form_header", "item_menu_header")
  )
}
