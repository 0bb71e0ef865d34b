/*
 * Form item combining a text field with a button that starts the bar code scanner for the given
 * fragment; the field's text is the item's value.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

open class ScanInputItem(var fragment : Fragment, order : Int,
                    label : String,
                    inputId : String? = null) : FormItem<View, Any?>(order, label) {

    private val editText: EditText? by BoundView(R.id.spid_technical_input, this)

    private val scanButton: Button? by BoundView(R.id.spid_technical_scan_bar_code_button, this)

    final override fun readValue(): Any? {
        return getViewModel()
    }

    /**
     * Values must be String or null; any other type makes the cast throw ClassCastException.
     */
    final override fun writeValue(value: Any?) {
        val text = value as String?
        editText?.setText(text)
    }

    final override fun getView() : View? = editText

    private fun getViewModel() : String? = editText?.text?.toString()

    final override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        // Base inflation runs first so the bound button can be configured on the new view.
        val view = super.inflate(inflater, container)
        scanButton?.let {
            it.text = EIApplication.getInstance().getString(R.string.scan_bar_code_item)
        }
        scanButton?.let {
            it.setOnClickListener { _ ->
                onScanClicked()
            }
        }
        return view
    }

    fun onScanClicked() {
        // Nothing here receives the scan result; the field changes only through writeValue.
        BarCodeScannerActivity.startScanner(fragment)
    }
}
