/*
 * Cell that shows the bound item in its title view when it is a String, and passes null to
 * setTextOrHide for any other item.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.widget.TextView

class AccountOperationView(context: Context) : CellView(context, R.layout.re_molecule_account_operation) {
    private val titleView = findViewById<TextView>(androidx.media.R.id.title)

    override fun bindItem(item: Any?, configuration: ListItem) {
        ViewHelpers.setTextOrHide(titleView, item as? String)
    }
}
