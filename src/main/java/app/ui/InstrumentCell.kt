package app.ui

import android.content.Context

class InstrumentCell(context: Context) : ValueView(context) {

    /**
     * super is not called, so ValueView's title rules for ListedSecurity are replaced by these
     * three fields.
     */
    final override fun bindItem(item: Any, listItem: PagingItem) {
        // Bind default values
        if (item is ListedSecurity) {
            setTitle(item.name)
            setDescription(item.isinCode)
            setValueText(item.trading_place_label)
        }
    }
}
