/*
 * A security row with an icon and a title, where each click calls the given action with no
 * arguments.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import com.cic_prod.bad.R

class SecurityIconCell(icon: Drawable?, title: String?, action: () -> Unit)
	: TitledElement(
			R.layout.re_molecule_security_cell,
			title = title,
			icon = icon,
			clickListener = View.OnClickListener { action()
			}
									   )
