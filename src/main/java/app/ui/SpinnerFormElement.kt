/*
 * A spinner form item that wraps the given list in a GenericListAdapter.
 */
package app.ui

import com.cic_prod.bad.R

class SpinnerFormElement<T>(title: String?, items: List<T>, callback: ((item: T) -> Unit)?, selected: T) :
    SpinnerFormItem<T>(R.layout.re_form_item_spinner, GenericListAdapter(items), selected, title, callback)
