/*
 * An email text field that, once the base layout is inflated, shows the select-contact icon and
 * sends its taps to onSelectContact.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cic_prod.bad.R

class EmailInputElement(
    hint: String?,
    val onSelectContact: () -> Unit,
) : BaseFormItem(R.layout.re_element_item_form_textinput_email, hint = hint, inputType = FormInputItem.InputType.EMAIL) {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        return super.inflate(inflater, container).also { view ->
            view.findViewById<ImageView>(R.id.select_contact)?.run {
                setOnClickListener { onSelectContact() }
                visibility = View.VISIBLE
            }
        }
    }
}
