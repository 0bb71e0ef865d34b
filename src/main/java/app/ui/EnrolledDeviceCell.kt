/*
 * Renders one row of an enrolled-device list: a non-null EnrolledDevice fills the title, the
 * secondary text, its content description and the icon, and adds a replace action, while a null
 * item turns the row into an entry for adding a new device. The view type is read only once, at
 * construction, to adjust the layout.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cic_prod.bad.R

class EnrolledDeviceCell(context: Context,
                    viewType: Int) : CellView(context, R.layout.re_molecule_security_cell) {

    private val titleView: TextView = findViewById(androidx.media.R.id.title)
    private val textView: TextView = findViewById(androidx.media.R.id.text)
    private val iconView: ImageView = findViewById(androidx.media.R.id.icon)
    private val clickableContent: ViewGroup = findViewById(R.id.root_clickable_content)

    init {
        // this view type gets an extra bottom margin
        if (viewType == -5505) {
            // The layout params are cast to MarginLayoutParams, so the parent must supply
            // margin-capable params or this cast throws.
            val root = findViewById<ViewGroup>(R.id.root)
            (root.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                    context.resources.getDimensionPixelOffset(R.dimen.spacing_l)
        }

        // the secondary text is hidden only for this view type
        textView.visibility = if (viewType != -5506) View.VISIBLE else View.GONE
    }

    override fun bindItem(item: Any?, _items: PagingItem?) {
        // A nullable cast: null selects the add-device branch, but a non-null item of any other
        // type throws ClassCastException.
        val enrolledDevice = item as EnrolledDevice?
        if (enrolledDevice != null) {
            titleView.text = enrolledDevice.deviceName
            textView.text = enrolledDevice.info
            textView.contentDescription = enrolledDevice.infoContentDescription
            iconView.setImageDrawable(enrolledDevice.icon)
            AppHelpers.showActionButton(clickableContent, null, "Remplacer cet appareil")

        } else {
            // Only the title and icon are set here; the secondary text keeps the visibility chosen
            // in init.
            titleView.text = "Enregistrer un nouvel appareil"
            iconView.setImageResource(R.drawable.re_ic_adddevice)
        }
    }
}
