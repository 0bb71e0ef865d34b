/*
 * Fills in the BaseFormFragment overrides with fixed compat layouts and ids. Plain and labeled
 * fields are wrapped in GenericSimpleItem and appended through addItem. Buttons are inflated on
 * their own and returned in a ButtonHolder. Spinners go through addSpinnerWithAdapter with a
 * GenericListAdapter over the given items. Keyboard resizing, off by default, is one of the few
 * overrides left open to subclasses.
 */
package app.ui

import android.widget.Button
import com.cic_prod.bad.R

open class CompatFormFragment : BaseFormFragment() {
    final override fun getLayoutId() = R.layout.re_fragment_form_layout
    final override fun getHolderId() = R.id.lisa_holder
    final override fun getButtonHolderId() = R.id.lisa_button_holder
    final override fun getFieldLayout() = R.layout.re_compat_common_formitem_textinput
    override fun shouldResizeForKeyboard() = false
    final override fun addField(value: CharSequence?) =
        GenericSimpleItem(value).also { addItem(it) }
    final override fun addLabeledField(label: CharSequence?, value: CharSequence?) =
        GenericSimpleItem(label, value).also { addItem(it) }

    /**
     * Both the inflated layout and the Button found in it are kept, and the button already carries
     * the given text.
     */
    final override fun addButton(id: Int, text: String) = inflateItem(R.layout.re_element_button).let {
        ButtonHolder((it.findViewById<Button>(R.id.lisa_button)).apply { setText(text) }, it)
    }

    final override fun addFieldWithValue(label: String, value: String?) =
        (addInputField(R.layout.re_compat_common_formitem_textinput, label, value) as InputFieldItem).apply {
            setInputKind(TextFieldHolder.InputKind.DEFAULT)
        }

    final override fun createProgressView() =
        activity?.layoutInflater?.inflate(R.layout.re_element_common_loader, null)

    final override fun getIconTint() = 2131099792

    final override fun <T> addSpinner(
        label: String,
        items: List<T>,
        listener: SpinnerField.SelectionListener<T>
    ) = addSpinnerWithAdapter(
        R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, label,
        GenericListAdapter(items), listener
    )
}
