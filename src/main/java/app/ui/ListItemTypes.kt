/*
 * Resolves layout and view resource ids to their entry names once, when the object is first used,
 * and holds the item rule list that ItemsFactory builds lazily.
 */
package app.ui

import com.cic_prod.bad.R

object ListItemTypes {

  /**
   * AppContext.instance must be set before this object is first touched.
   */
  val simpleOnelineLayoutName: String = AppContext.instance.resources.getResourceEntryName(R.layout.item_form_simple_oneline)

  val dateOnelineLayoutName: String = AppContext.instance.resources.getResourceEntryName(R.layout.input_form_date_oneline)

  val timeOnelineLayoutName: String = AppContext.instance.resources.getResourceEntryName(R.layout.input_form_time_oneline)

  val nextItemIconName: String = AppContext.instance.resources.getResourceEntryName(R.id.nextItemIcon)

  // item rules, created on first access
  val items: ArrayList<ItemRule> by lazy(ItemsFactory)
}
