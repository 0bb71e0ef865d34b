/*
 * Starts the category picker on any click, preselecting the fragment's current category.
 */
package app.ui

import android.view.View

/**
 * Picker click listener.
 */
class PickerClickListener(private val fragment: RuleFragment) : View.OnClickListener {

    /**
     * {@inheritDoc}
     */
    override fun onClick(v: View?) {
        CategoryPickerActivity.start(fragment, category = fragment.category)
    }
}
