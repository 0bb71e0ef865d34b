/*
 * Form screen that wires the keyboard action of each visible text input and validates all inputs
 * on demand. Whenever a form item is added, or refreshConfig is replaced, applyConfigs reassigns
 * every input's InputConfig so that the chain of actions follows the current item order. validate
 * gathers every failing validator of the visible items and calls either onValid or showErrors.
 */
package app.ui

import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

abstract class ValidatingFormFragment: DetailFragment() {
    private var adjustResize = false
    private var addInitialItem = false

    protected open val shouldAdjustResize: Boolean get() = adjustResize
    protected open val shouldAddInitialItem: Boolean get() = addInitialItem

    open val softInputMode: Int
        get() = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

    /**
     * retainInstance keeps the fragment and its elements across configuration changes.
     */
    init { retainInstance = true }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(shouldAddInitialItem) addElementAt(FocusThiefElement(), null)
        if(shouldAdjustResize) activity?.window?.setSoftInputMode(softInputMode)
    }

    fun getInputItems(): List<FormItem<*, *>> {
        return getAllElements().filterIsInstance<FormItem<*, *>>().filter {it.visible}
    }

    override fun <T : BaseItem> addElement(element: T, index: Int?): T {
        return super.addElement(element, index).also {
            if(element is FormItem<*, *>) applyConfigs()
        }
    }

    private fun applyConfigs() {
        // Resets the top-level inputs and gives the first visible input the validating config; the
        // fold below can overwrite both.
        topElements.filterIsInstance<FormInputItem>().forEach { it.setConfig(clearConfig) }
        getInputItems().firstOrNull().let { if(it is FormInputItem) it.setConfig(refreshConfig) }
        // From the last item backwards: the last input validates, an input followed by another input
        // uses the default action, an input followed by something else hides the keyboard
        getInputItems().asReversed().fold<FormItem<*, *>, Any?>(null) { last, elem ->
            (elem as? FormInputItem)?.apply {
                // For inputs A and B followed by a non-input C: C returns false, so B gets
                // clearConfig; B returns true, so A gets defaultConfig.
                when(last) {
                    true -> setConfig(defaultConfig)
                    false -> setConfig(clearConfig)
                    null -> setConfig(refreshConfig)
                }
            }
            elem is FormInputItem
        }
    }

    protected open var refreshConfig = FormInputItem.InputConfig(null, {validate()})
        set(value) { field = value
            applyConfigs()
        }

    /**
     * Shows the next action, but its callback hides the keyboard.
     */
    protected val clearConfig = FormInputItem.InputConfig(null, {KeyboardHelper.hideKeyboard(it, it.context)}, EditorInfo.IME_ACTION_NEXT)
    protected var defaultConfig = FormInputItem.InputConfig(null, null, EditorInfo.IME_ACTION_NEXT)

    open fun validate() {
        // A validator with no formItem counts as failing, since only an explicit true passes. All
        // failures are reported together.
        getInputItems().flatMap { it.validators }
            .filter {it.formItem?.let { item -> it.validate(item.value) } != true}
            .let {
                if(it.isEmpty()) onValid()
                else showErrors(it)
            }
    }

    abstract fun onValid()
    abstract fun showErrors(errors: List<Validator>)
}
