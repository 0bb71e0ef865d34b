/*
 * A text form input configured from a field spec: layout, label, value, hint, input type and the
 * first MAX_LENGTH requirement as max length. Values are read back with commas turned into dots.
 * For NUMBER fields, a watcher rewrites each edit so that only the last separator survives, as the
 * locale's decimal separator. Updates from the spec pass through the shared defaults, which mute
 * value listeners.
 */
package app.ui

import android.text.Editable
import android.view.View
import android.widget.FrameLayout
import app.ui.FormInputs.replaceLast
import com.cic_prod.bad.R
import java.text.DecimalFormatSymbols

class NumberInputItem(private val element: InputGroupElement, private val item: SpidInput) :
    HintTextItem(
        layout = FormInputs.resolveLayoutId(item),
        label = item.title,
        input = item.value,
        hint = item.placeholder,
        inputType = FormInputs.resolveInputType(item),
        maxLength = item.requirements?.firstOrNull { it.type == RequirementType.MAX_LENGTH }?.value.let { AppHelpers.parseIntOrNull(it) }
    ), SectionInputItem {

    override val fieldSpec: SpidInput get() = item
    override val parentElement: InputGroupElement get() = element
    // Reads are normalized regardless of locale, e.g. "3,5" becomes "3.5".
    override fun getText(): String? = (super.getText())?.replace(",", ".")
    override fun readValue(): String? {
        return (super.getText())?.replace(",", ".")
    }
    override val viewModel: FormItem<*,*> get() = this

    private val decimalSeparator by lazy { DecimalFormatSymbols.getInstance(EIApplication.appLocale).decimalSeparator.toString() }

    // Grouping is taken as the other of comma and dot: "," gives ".", anything else gives ",".
    private val groupingSeparator by lazy {
        when (decimalSeparator) {
            "," -> "."
            else -> ","
        }
    }

    init {
        if (item.type == SpidInput.InputType.NUMBER)
            addWatcher(object :TextWatcherBase() {

                override fun afterTextChanged(e: Editable) {
                    (value as String?)?.let {
                        val initString = it
                            .replace(groupingSeparator, decimalSeparator)
                        // The last separator becomes the decimal one and all others are dropped.
                        // With decimal ",": "1.234,5" becomes initString "1,234,5", then
                        // "1,234.5", "1,234[dot]5", "1.234[dot]5", "1234[dot]5", and finally
                        // "1234,5".
                        val finalString = initString
                            .replaceLast(",", ".")
                            .replaceLast(".", "[dot]")
                            .replace(",", ".")
                            .replace(".", "")
                            .replace("[dot]", decimalSeparator)
                            .replace(Regex("\\s+"), "")
                        // Rewriting only on change stops setText from re-entering this watcher
                        // forever. Value listeners are parked in changeListeners during setText so
                        // the rewrite does not notify them. The cursor is then moved to the end.
                        if (finalString != initString) {
                            changeListeners.addAll(valueListeners);valueListeners.clear()
                            editText?.setText(finalString)
                            editText?.setSelection(finalString.length)
                            valueListeners.addAll(changeListeners);changeListeners.clear()
                        }
                    }
                }
            })
    }

    // Label and hint are re-read from the constructor's spec, not from field. The value is set
    // only when it differs, so unchanged text keeps its cursor.
    override fun applyItemValue(spidItem: ContentItem, field: SpidInput) {
        label = item.title
        hint = item.placeholder
        if (value as String? != field.value)
            value = field.value
    }

    override fun findClickInterceptor(layout: FrameLayout?) = layout?.findViewById<View>(R.id.click_interceptor)
}
