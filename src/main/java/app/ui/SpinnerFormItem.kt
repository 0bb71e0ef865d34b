/*
 * Binds a value of type T to a Spinner fed by a SpinnerAdapter. The adapter is attached on the
 * first getView call, writes select the item's index without animation, and user selections reach
 * the value listeners, including the optional constructor listener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.SpinnerAdapter

open class SpinnerFormItem<T>(
        inputId: Int,
        adapter: SpinnerAdapter,
        value: T? = null,
        label: String? = null,
        listener: ((T) -> Unit)? = null)
: FormItem<Spinner, T>(inputId, label, value) {
    init {
        @Suppress("UNCHECKED_CAST")
        valueListeners += { listener?.invoke(it as T) }
    }

    private val spinnerDelegate = ViewBinder<Spinner>(inputId, this)
    private val spinnerView by spinnerDelegate
    /**
     * Last index written or selected; onItemSelected compares against it, so the callback caused
     * by writeValue's setSelection is not reported, and starting at 0 a selection of position 0 is
     * ignored until another position was chosen.
     */
    private var selectedIndex: Int = 0

    var adapter = adapter
        set(value) {
            field = value
            spinnerView?.adapter = field
        }

    final override fun getView(): Spinner? {
        if (spinnerView?.adapter == null) spinnerView?.adapter = adapter
        return spinnerView
    }

    final override fun readValue() = getView()?.selectedItem as T?

    final override fun writeValue(value: T?) {
        // A null index leaves both the spinner and selectedIndex unchanged.
        val index = adapter.indexOfItem(value)
        if (index != null) {
            getView()?.setSelection(index, false)
            selectedIndex = index
        }
    }

    final override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val result = super.inflate(inflater, parent)
        getView()?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (selectedIndex != position) {
                    selectedIndex = position
                    // Null adapter items are not passed to listeners.
                    for (valueListener in valueListeners) adapter.getItem(position)?.let { @Suppress("UNCHECKED_CAST") valueListener(it as T) }
                }
            }
        }
        return result
    }
}
