/*
 * Binds a Boolean form value to a CompoundButton found by inputId in the inflated view. Reads and
 * writes go through isChecked, the title also becomes the button's text, and each checked change
 * is passed to every value listener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

open class CheckBoxItem(layoutId: Int, label: String?, initialValue: Boolean = false, enabled: Boolean = true)
: FormItem<CompoundButton, Boolean>(layoutId, label, initialValue) {
    init { this.enabled = enabled }

    final override fun getView() =
            view?.findViewById<CompoundButton>(inputId)

    final override fun writeValue(value: Boolean?) {
        // A null value unchecks the button.
        view?.findViewById<CompoundButton>(inputId)?.isChecked = value as Boolean? ?: false
    }

    final override fun setTitleText(text: String?) {
        super.setTitleText(text)
        view?.findViewById<CompoundButton>(inputId)?.text = text
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val result = super.inflate(inflater, parent)
        view?.findViewById<CompoundButton>(inputId)?.setOnCheckedChangeListener { _, check ->
            valueListeners.forEach { it(check) }
        }
        // When the root is a wrapper rather than the button itself, a tap anywhere on the row
        // toggles the button, which then fires the checked-change listener above.
        if (result != view?.findViewById<CompoundButton>(inputId))
            result.setOnClickListener {
                view?.findViewById<CompoundButton>(inputId)?.toggle()
            }
        result.isClickable = true
        return result
    }

    final override fun readValue() = view?.findViewById<CompoundButton>(inputId)?.isChecked
}
