/*
 * Flips the given fragment between normal and selection modes on each call, switching the
 * adapter's checkboxes, the empty view, the menu and the submit button together.
 */
package app.ui

import android.view.View

class SelectionToggle(
    private val fragment: PagedSelectionFragment,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        // The new mode is the opposite of whether checkboxes currently show.
        val selectable = !fragment.selectableAdapter.showCheckbox
        fragment.emptyView?.visibility = if (!selectable) View.VISIBLE else View.GONE
        fragment.updateMenuForSelection(selectable)
        fragment.submitButton?.visibility = if (selectable) View.VISIBLE else View.GONE
        if (selectable) {
            fragment.submitButton?.isEnabled =
                fragment.selectableAdapter.selectedItems.size >= fragment.minimumElements
            if (fragment.selectableAdapter.selectedItems.size >= fragment.maximumElements) {
                fragment.selectableAdapter.enableCheckbox = false
                fragment.selectableAdapter.notifyDataSetChanged()
            }
            fragment.selectableAdapter.showCheckbox = true
            fragment.selectableAdapter.notifyDataSetChanged()
            // While selecting, a back press runs a fresh toggle on the main thread, which leaves
            // selection mode.
            Dialogs.setupBackPressInterceptor(fragment) {
                Dialogs.runOnMainThread(
                    fragment,
                    SelectionToggle(fragment),
                )
            }
        } else {
            fragment.selectableAdapter.showCheckbox = false
            fragment.selectableAdapter.notifyDataSetChanged()
        }
    }
}
