package app.ui

import android.content.Context
import android.view.View

/**
 * The operation line of the account operation lists: a PFM operation shows its category under its
 * label ([showsCategory]); with PFM checking on ([isCheckingActivated]) the category, which the user
 * taps to check or uncheck the operation, is shown selected while the operation is checked.
 */
class PfmOperationView(
        context: Context,
        position: Int,
        isCheckingActivated: Boolean,
        private val showsCategory: Boolean
) : BaseSelectableItem(context, position, isCheckingActivated) {

    override fun bindItem(item: Any?, pagingItem: PagingItem) {
        super.bindItem(item, pagingItem)
        val pfmOperation = item as? PfmOperation ?: return
        if (!showsCategory || !isPfmOperation(pfmOperation)) return
        categoryView.visibility = View.VISIBLE
        categoryView.text = pfmOperation.category?.label
        if (checkable) {
            checked = pfmOperation.isChecked
            categoryView.isSelected = checked
        }
    }
}
