/*
 * Builds a password form made of a header and one password input, where every edit re-checks
 * validity and enables or disables the form button. The button, held in form, is assigned from
 * outside; until then, validity changes and the keyboard action have no effect. SetHintsAction
 * runs the same check without waiting for an edit.
 */
package app.ui

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class LoginFormFragment(private val title: String, private val subtitle: String, private val hint: String): BaseItem(R.layout.re_fragment_form_no_scroll_nor_button_layout) {
    var passwordItem: HintTextItem? = null
    var form: ButtonItem? = null
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        return super.inflate(inflater, parent).apply {
            val header = BottomSheetHeader(title, subtitle, ContextCompat.getDrawable(AppHelpers.getAppContext(), R.drawable.re_ic_profile))
            // The same watcher is added to watchers and directly to editText2, and both routes
            // lead to notifyFormChanged.
            passwordItem = TextInputFormItem(
                label = hint,
                iconResId = R.drawable.re_ic_password,
                inputType = FormInputItem.InputType.PASSWORD
            )
                .apply {
                        watchers += textWatcher

                    editText2?.addTextChangedListener(textWatcher)
                }
            // The IME action is set up in an inflate listener, so editText2 is looked up only
            // after the item has inflated its own view.
            passwordItem?.inflateListeners?.add { _,_ -> passwordItem?.editText2?.configureImeAction() }
            passwordItem?.let { addChildren(header, it) }
        }
    }

    private fun EditText.configureImeAction() = ViewHelpers.setImeAction(
            editText = this,
            imeActionLabel = AppContext.instance.getString(R.string.finish_label),
            imeActionId = EditorInfo.IME_ACTION_SEND
        ) {
        // The keyboard's send action submits by clicking the button only when the form is valid;
        // otherwise the key press does nothing here.
        if (isFormValid) form?.view?.performClick()
        }

    private val textWatcher = object : TextWatcherBase() {
        override fun afterTextChanged(s: Editable) {
            notifyFormChanged()
        }
    }

    /**
     * Routed through UiThreadUtils.runOnUiThread because it changes the button's enabled state.
     */
    private fun notifyFormChanged() = UiThreadUtils.runOnUiThread {
        val isFormValid = isFormValid

        form?.enabled = isFormValid
    }

    /**
     * Posted once the form's button is set: gives the button its state for the current entry
     * (disabled until a password is typed), as each edit does afterwards.
     */
    class SetHintsAction(private val item: LoginFormFragment) : Runnable, () -> Unit {
        override fun run() = invoke()
        override fun invoke() { item.notifyFormChanged() }
    }

    /**
     * Valid only when both the password and the title are non-blank. A null passwordItem gives a
     * null password and so false, and a non-String value2 makes the cast throw.
     */
    private val isFormValid get() = with(passwordItem) {
        val password = this?.value2 as String?
        password != null && !password.isNullOrBlank() && !title.isBlank()
    }
}
