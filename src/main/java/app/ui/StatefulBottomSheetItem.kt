/*
 * Bottom-sheet row that can be shown disabled. When enabled is false, it gets a disabled-notice
 * text and no click listener. After inflation its title, text and icon views are also marked
 * disabled.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cic_prod.bad.R

/**
 * The notice text and listener are fixed from enabled at construction, while inflate reads its
 * current value. Changing enabled later therefore only affects the views' enabled state.
 */
class StatefulBottomSheetItem(title: String? = null,
                              override var enabled : Boolean = true,
                              icon: Drawable? = null,
                              listener: View.OnClickListener?) : TitledElement(R.layout.re_molecule_stateful_bottom_sheet, title = title, text = if (!enabled) EIApplication.instance.getString(R.string.linked_services_disable) else null, icon = icon, clickListener = if (enabled) listener else null) {

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = super.inflate(inflater, parent)
        // The layout must contain a root group, since the child views are looked up inside it.
        view.findViewById<ViewGroup>(R.id.root).apply {
            findViewById<TextView>(R.id.title)?.isEnabled = enabled
            findViewById<TextView>(R.id.text)?.isEnabled = enabled
            findViewById<ImageView>(R.id.icon)?.isEnabled = enabled
        }

        return view
    }
}
