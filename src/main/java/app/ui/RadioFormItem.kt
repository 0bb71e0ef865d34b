/*
 * Binds a value of type T to an AdapterRadioGroup built from an adapter attached on first use
 * through getViewModel. Reads map the checked id to an adapter item, writes search for an equal
 * item, and user selections go to listeners.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter

internal open class RadioFormItem<T>(
        inputId: Int,
        adapter: Adapter,
        value: T? = null,
        label: String? = null
) : FormItem<AdapterRadioGroup, T>(inputId, label, value) {
    private val radioGroupDelegate = ViewBinder<AdapterRadioGroup>(inputId, this)
    private val radioGroup by radioGroupDelegate
    /**
     * Starts as the given value or the adapter's first item, so a selection equal to it is not
     * reported.
     */
    private var selectedValue: Any? = value ?: adapter.getItem(0)

    final override fun getView(): AdapterRadioGroup? = getViewModel()

    private fun getViewModel(): AdapterRadioGroup? {
        if (radioGroup?.adapter == null) radioGroup?.adapter = adapter
        return radioGroup
    }

    var adapter = adapter
        set(value) {
            field = value
            // Replacing the adapter rebinds the group at once if it is already inflated.
            radioGroup?.adapter = field
        }

    final override fun readValue() : T? {
        val radioGroup = getViewModel()
        val radioAdapter = radioGroup?.adapter
        // Without a group the position is -1 and the read returns null; only a non-negative
        // position is looked up.
        val position = radioGroup?.getPositionForId(radioGroup.checkedRadioButtonId) ?: -1
        @Suppress("UNCHECKED_CAST")
        return if (position >= 0) radioAdapter?.getItem(position) as T? else null
    }

    final override fun writeValue(value: T?) {
        val radioAdapter = radioGroup?.adapter
        // Matches by equals; a value not in the adapter leaves the selection unchanged.
        val index = radioAdapter?.let { (0 until it.count).firstOrNull { i -> it.getItem(i) == value } }
        if (index != null) {
            getViewModel()?.setSelection(index, false)
        }
    }

    final override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val result = super.inflate(inflater, parent)
        getViewModel()?.addListener(object : AdapterRadioGroup.ItemListener {
            override fun onItemSelected(value: Any?) {
                if (selectedValue != value) {
                    selectedValue = value
                    @Suppress("UNCHECKED_CAST")
                    for (valueListener in valueListeners) value?.let { valueListener(it as T) }
                }
            }
        })
        return result
    }
}
