/*
 * Titled link cell showing text and running the given action on every click; the layout can be
 * overridden.
 */
package app.ui

import android.view.View
import com.cic_prod.bad.R

open class LinkCellItem(layoutId : Int = R.layout.re_molecule_cell_link, text: String, action : () -> Unit) : TitledElement(layoutId, title = text, clickListener = View.OnClickListener { action() })
