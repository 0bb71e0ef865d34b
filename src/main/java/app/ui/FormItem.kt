/*
 * Base for form rows whose value is held by a subclass-provided input view while inflated and in
 * storedValue otherwise; subclasses supply getView, readValue and writeValue. inflate fills the
 * title, unit text, enabled state and stored value into the new views, then registers a detach
 * listener on the input that copies its value back into storedValue. value and the label and
 * enabled setters go to the views once this item has a view.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cic_prod.bad.R

abstract class FormItem<T : View?, V>(
    layoutId: Int,
    label: String? = null,
    value: V? = null,
    @JvmField
    var text: String? = null,
    @JvmField
    val inputId: Int = R.id.lisa_form_item_input,
    val titleId: Int = R.id.lisa_form_item_title,
    @JvmField
    var unitId: Int = R.id.lisa_form_item_unit,
    @JvmField
    var valueId: Int = R.id.lisa_form_item_value,
) : BaseItem(layoutId) {
    open var label: String? = label
        set(value) {
            field = value
            setTitleText(value)
        }
    final override var enabled: Boolean = true
        set(value) {
            field = value
            applyEnabled(value)
        }
    @JvmField
    val valueListeners: HashSet<Function1<V?, Unit>> = HashSet()
    @JvmField
    val changeListeners: HashSet<Function1<V?, Unit>> = HashSet()
    // Value kept while no view is inflated, refreshed from the input when it detaches
    private var storedValue: V? = value
    /**
     * add binds a validator to this item only when its formItem is null, so one already bound
     * elsewhere keeps that binding.
     */
    @JvmField
    val validators: HashSet<Validator> = object : HashSet<Validator>() {
        override fun contains(element: Validator): Boolean {
            return super.contains(element)
        }

        override fun add(element: Validator): Boolean {
            if (element.formItem == null) {
                element.formItem = this@FormItem
            }
            return super.add(element)
        }

        override fun remove(element: Validator): Boolean {
            return super.remove(element)
        }
    }

    /**
     * Chosen by whether view is set: after inflate, reads and writes go through readValue and
     * writeValue (plus the value text), and storedValue is refreshed only by the detach listener.
     */
    var value: V?
        get() = if (this.view != null) readValue() else storedValue
        set(newValue) {
            if (this.view != null) {
                writeValue(newValue)
                applyValueText(newValue)
            } else {
                storedValue = newValue
            }
        }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.inflate(inflater, container)
        setTitleText(label)
        val nextUnit = text
        this.view?.findViewById<TextView>(unitId)?.text = nextUnit
        applyEnabled(enabled)
        writeValue(storedValue)
        applyValueText(storedValue)
        // Registered on the input from getView, not the root, with a new listener per inflate; no
        // input means no listener.
        getView()?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                storedValue = readValue()
            }

            override fun onViewAttachedToWindow(v: View) {}
        })
        return view
    }

    protected abstract fun readValue(): V?

    protected abstract fun writeValue(newValue: V?)

    open fun setTitleText(text: String?) {
        view?.findViewById<TextView>(titleId)?.text = text
    }

    open fun applyEnabled(enabled: Boolean) {
        getView()?.isEnabled = enabled
    }

    private fun applyValueText(value: V?) {
        val view = this.view
        val valueView = view?.findViewById<TextView>(valueId) ?: return
        valueView.text = value?.toString()
    }

    abstract fun getView(): T?
}
