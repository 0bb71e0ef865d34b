/*
 * Titled row whose value text is styled as a link after inflation and which runs the given action
 * on click.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cic_prod.bad.R

class TextLinkItem(title : String? = null, text: String? = null, action: () -> Unit) : TitledElement(R.layout.re_molecule_link, title = title, value = text, clickListener = View.OnClickListener { action() }) {

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = super.inflate(inflater, parent)
        // The value TextView is found inside the root group, and the link span is applied again on
        // every inflate.
        ViewHelper.applyLinkSpan(view.findViewById<ViewGroup>(R.id.root).findViewById<TextView>(R.id.value))
        return view
    }
}
