package app.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cic_prod.bad.R

/**
 * Contact cell showing the name, the selected phone number and a check mark when the contact is selected.
 */
internal class SelectContactCell(context: Context) :
        BaseHeaderItem(context, R.layout.re_molecule_select_contact) {

    private val nameView: TextView = findViewById(R.id.name)
    private val phoneView: TextView = findViewById(R.id.phoneNumber)
    private val selectedIcon: ImageView
    private val selectable = true

    init {
        selectedIcon = findViewById(R.id.selected)
        // the layout is expected to provide an icon view
        val icon: View = findViewById(R.id.icon)
    }

    override fun bindItem(item: Any?, listItem: ListItem?) {
        // item must be a ContactSelection; any other type throws ClassCastException.
        val data = item as ContactSelection
        nameView.text = toTitleCase(data.name)
        // The number is shown, in international format, only for a selected contact; otherwise the
        // view is hidden.
        ViewHelpers.setTextOrHide(phoneView, if (data.isSelected) data.selectedNumber.format(PhoneNumber.INTERNATIONAL_FORMATTER) else null)
        selectedIcon.visibility = if (data.isSelected) View.VISIBLE else View.GONE
    }
}
