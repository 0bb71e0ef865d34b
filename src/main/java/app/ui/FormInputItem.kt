/*
 * Form item backed by an EditText, whose text is its value. The EditText is reached through a
 * ViewBinder delegate and may be null, so the hint, config and text setters touch it only when it
 * is present. inflate then replays the stored hint, config and text watchers onto the new view and
 * sets its input type. The InputType chosen at construction decides the Android keyboard type;
 * IBAN also adds a mask watcher and strips spaces when the text is read. Every text change is
 * forwarded to the inherited value listeners.
 */
package app.ui

import android.text.Editable
import android.text.InputFilter
import android.text.InputType as AndroidInputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.cic_prod.bad.R

open class FormInputItem @JvmOverloads constructor(
    @LayoutRes layoutId: Int,
    label: String? = null,
    value: String? = null,
    hint: String? = null,
    text: String? = null,
    val type: InputType = InputType.DEFAULT,
    protected val maxLength: Int? = null,
    @IdRes inputId: Int = R.id.lisa_form_item_input
) : FormItem<View, String>(layoutId, label, value, text, inputId) {

    private val viewDelegate = ViewBinder<EditText>(inputId, this)
    /**
     * Kept so that inflate can attach them to a newly inflated EditText. addWatcher also attaches
     * them at once when a view exists.
     */
    var watchers = ArrayList<TextWatcher>()
    open var hint: String? = hint
        set(value) {
            // Stored before being applied, so that inflate can reapply it to a later view.
            field = value
            editText?.hint = value
        }

    /**
     * Keyboard action setup: an action label, a callback for the action and IME action flags, with
     * send as the default.
     */
    class InputConfig @JvmOverloads constructor(
        val hint: String?, val callback: ((EditText) -> Unit)? = null, val flags: Int = EditorInfo.IME_ACTION_SEND
    ) {}

    val editText: EditText? by viewDelegate

    /**
     * Open so that subclasses can point setConfig at an input other than editText.
     */
    open fun getInputView(): EditText? = editText

    override fun getView(): View? = editText

    override fun readValue(): String? = getText()

    override fun writeValue(newValue: String?) = setText(newValue)

    /**
     * Returns an empty string, not null, when there is no EditText. For IBAN all spaces are
     * removed, so "AB12 3456" reads as "AB123456".
     */
    open fun getText(): String? {
        return editText?.run {
            text.toString().let {if (type ==InputType.IBAN) it.replace(" ", "") else it}
        } ?: ""
    }

    /**
     * Remembered so that inflate can apply it again to a fresh view.
     */
    private var config: InputConfig? = null
    fun setConfig(config: InputConfig?) {
        this.config = config
        // A null config is still passed on, with flags 0, a null label and a null callback.
        getInputView()?.let { ViewHelpers.setImeAction(it, config?.hint, config?.flags ?: 0, config?.callback) }
    }

    open fun setText(text: String?) {
        editText?.setText(text)
        // Keep the cursor at the end when a screen reader is active
        if(AccessibilityUtils.isScreenReaderActive()) editText?.setSelection(editText?.text?.length ?: 0)
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        return super.inflate(inflater, parent).also {
            // The self-assignment runs the setter, so the stored hint reaches the new EditText.
            hint = hint
            setConfig(config)
            editText?.let { input ->
                when(type) {
                    InputType.PASSWORD -> input.inputType = AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD
                    InputType.NUMERIC_PASSWORD -> input.inputType = AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_NUMBER_VARIATION_PASSWORD
                    InputType.CVV -> input.inputType = AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_NUMBER_VARIATION_PASSWORD
                    InputType.LOGIN -> {
                        input.inputType = AndroidInputType.TYPE_CLASS_TEXT
                        // Without a screen reader, login text gets the password and
                        // visible-password variation bits; with a screen reader it stays plain
                        // text.
                        if(!AccessibilityUtils.isScreenReaderActive()) input.inputType = input.inputType or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD or AndroidInputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    }
                    InputType.NUMERIC_LOGIN -> input.inputType = AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    InputType.NUMBER -> input.inputType = AndroidInputType.TYPE_CLASS_NUMBER
                    InputType.PHONE -> input.inputType = AndroidInputType.TYPE_CLASS_PHONE
                    InputType.DECIMAL -> input.inputType = AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_NUMBER_FLAG_DECIMAL
                    InputType.EMAIL -> input.inputType = AndroidInputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or AndroidInputType.TYPE_CLASS_TEXT
                    InputType.NUMERIC -> input.inputType = AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_NUMBER_FLAG_SIGNED
                    InputType.MULTILINE -> {
                        input.inputType = AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_FLAG_MULTI_LINE
                        // Removes the line cap so that multiline text can grow without limit.
                        input.maxLines = Int.MAX_VALUE
                    }
                    InputType.IBAN -> {
                        input.inputType = AndroidInputType.TYPE_CLASS_TEXT
                        if(!AccessibilityUtils.isScreenReaderActive()) input.inputType = input.inputType or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD or AndroidInputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        // The guard stops repeated inflates from adding a second mask watcher to
                        // the list.
                        if (watchers.none { it is MaskTextWatcher }) watchers.add(MaskTextWatcher(this, 4, maxLength = maxLength))
                    }
                    else -> {}
                }
                // Replaces any filters set in the layout with a single length limit.
                maxLength?.let { input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it)) }
                // Attaches every stored watcher, including an IBAN mask added just above.
                watchers.forEach { input.addTextChangedListener(it) }
                // Forwards every text change to the value listeners as a plain string.
                input.addTextChangedListener(object: TextWatcherBase() {
                    override fun afterTextChanged(s: Editable) {
                        valueListeners.forEach { it.invoke(s.toString()) }
                    }
                })
            }
        }
    }

    /**
     * Stored for later inflates, and attached now if a view is present.
     */
    fun addWatcher(watcher: TextWatcher) {
        watchers.add(watcher)
        editText?.addTextChangedListener(watcher)
    }

    /**
     * Selects the keyboard type applied in inflate. DEFAULT and any unlisted case leave the
     * layout's type unchanged.
     */
    enum class InputType {
        DEFAULT, LOGIN, PASSWORD, DECIMAL, EMAIL, NUMERIC, MULTILINE, NUMERIC_LOGIN, NUMERIC_PASSWORD, CVV, PHONE, NUMBER, IBAN
    }
}
