/*
 * Binds a SettingItem's title, subtitle and check box, and reports the user's toggles, with the
 * bound item, through onCheckedChange; any other item leaves the row untouched.
 */
package app.ui

import android.content.Context
import android.widget.CompoundButton
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

class SettingRow(context: Context, @LayoutRes id: Int = R.layout.re_molecule_setting, private val onCheckedChange: (SettingItem?, Boolean) -> Unit): BaseHeaderItem
(context, id) {

    private val titleView = findViewById<BADTextView>(R.id.title)
    private val subtitleView = findViewById<BADTextView>(R.id.subtitle)
    private val checkBox = findViewById<CompoundButton>(R.id.check)

    override fun bindItem(item: Any?, listItem: PagingItem?) {
        (item as? SettingItem)?.let { si ->
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isVisible = true
            titleView.setTextOrHide(si.title)
            subtitleView.setTextOrHide(si.subtitle)
            // ValidatedSettingItem is tested first, so an item that is also a BasePreference takes
            // its state from validate; items of neither kind hide the check box.
            if(si is ValidatedSettingItem){
                checkBox.isChecked = (si).validate(si.value)
            }else if(si is BasePreference) {
                checkBox.isVisible = si.isVisible()
                checkBox.isChecked = si.getValue()
            }else{
                checkBox.isVisible = false
            }
            setOnClickListener { checkBox.toggle() }
            // Attached only after isChecked is set, the old listener having been removed, so state
            // set while binding never calls onCheckedChange; row clicks toggle and do call it.
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChange(si, isChecked)
            }
        }
    }

}
