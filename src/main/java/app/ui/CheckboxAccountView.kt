/*
 * Adds a checkbox to an account row that mirrors a checkable item's state: clicking anywhere on
 * the row toggles the box, and every change writes back to the item and passes its payload to the
 * binder.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.CheckBox

import com.cic_prod.bad.R
import com.ei.adapters.items.EICheckableRecyclerItem

class CheckboxAccountView(context: Context, layoutId: Int) : AccountView(context, layoutId) {

    private val checkBox: CheckBox = findViewById<CheckBox>(R.id.checkbox)

    init {
        checkBox.visibility = View.VISIBLE
    }

    override fun bind(model: PagingItem?, navigationModel: PagingItem?, sectionModel: PagingItem?, cellData: CellData?, binder: Binder?) {
        super.bind(model, navigationModel, sectionModel, cellData, binder)

        // Detach the old listener first, so restoring the model's state does not write back or
        // call the binder.
        checkBox.setOnCheckedChangeListener(null)
        val checkableItem = model as EICheckableRecyclerItem
        checkBox.isChecked = checkableItem.isChecked
        setOnClickListener { checkBox.isChecked = !checkBox.isChecked }
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            checkableItem.isChecked = isChecked
            binder?.bindItem(checkableItem.payload, cellData, model)
        }
    }
}
