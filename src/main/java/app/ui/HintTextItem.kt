package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * A text field whose label floats as a hint (the EditText sits in a TextInputLayout), with an
 * optional error shown under it. The base of the app's text, number and password inputs.
 */
open class HintTextItem(
    layoutId: Int,
    label: String? = null,
    hint: String? = null,
    value: String? = null,
    error: String? = null,
    inputType: FormInputItem.InputType = FormInputItem.InputType.DEFAULT,
    maxLength: Int? = null
) : FormInputItem(layoutId, label, value, hint, null, inputType, maxLength) {

    /** The form the generated form inputs use: layout, label, initial input, hint. */
    constructor(
        layout: Int,
        label: String? = null,
        input: String? = null,
        hint: String? = null,
        inputType: FormInputItem.InputType = FormInputItem.InputType.DEFAULT,
        maxLength: Int? = null,
        @Suppress("UNUSED_PARAMETER") marker: Unit = Unit
    ) : this(layout, label, hint, input, null, inputType, maxLength)

    /** The message under the field (InputGroupElement.showError sets it on the shown field); null clears it. */
    var error: String? = error
        set(value) {
            field = value
            textInputLayout?.error = value
        }

    val inputType: FormInputItem.InputType get() = type

    val context: Context get() = view?.context ?: AppContext.instance

    /** The TextInputLayout around the field (EditText in its FrameLayout), when the layout has one. */
    val textInputLayout: TextInputLayout?
        get() = generateSequence(editText?.parent) { it.parent }.take(3).filterIsInstance<TextInputLayout>().firstOrNull()

    fun findEditText(): EditText? = editText

    val editText2: EditText? get() = editText

    var value2: String?
        get() = value
        set(v) { value = v }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = super.inflate(inflater, parent)!!
        error?.let { textInputLayout?.error = it }
        return view
    }
}
