/*
 * Builds a form section from a ContentItem by turning each input spec into an input widget chosen
 * by its type. Each widget's enabled flag comes from the read-only setting. For dynamic inputs,
 * value changes are passed to the host's actionHandler through addInput. Every input also triggers
 * a visibility check of all conditional sections. Input views go into FrameLayout holders found by
 * position id, either at inflation or when children are added later, and showError routes messages
 * either to a lone number input or to a shared error text.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.cic_prod.bad.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class InputGroupElement(val host: ConfigurableFormFragment, item: ContentItem) :
    SectionItemView(host, item) {
    val conditionWatcher: FingerprintAuthenticator?
    var initialized: Boolean = false
    var errorMessage: String? = null

    /**
     * Stores the message so inflate can reapply it; a group of exactly one NumberInputItem shows
     * it on that input, otherwise it goes to the technical error TextView, which is absent before
     * inflation.
     */
    fun showError(message: String?) {
        errorMessage = message
        if (children.size == 1 && children.any { it is NumberInputItem }) {
            children.filterIsInstance<NumberInputItem>().firstOrNull()?.error = message
        } else {
            view?.findViewById<TextView>(R.id.spid_technical_error)?.let {
                it.setTextOrHide(message)
            }
        }
    }

    init {
        // Input types without a case map to null and are dropped by mapNotNull, so they never
        // become children.
        item.inputs?.mapNotNull { field ->
            when (field.type) {
                SpidInput.InputType.TEXT,
                SpidInput.InputType.PASSWORD,
                SpidInput.InputType.NUMBER       -> NumberInputItem(this, field)

                SpidInput.InputType.CHECKBOX     -> CheckboxField(this, field)
                SpidInput.InputType.RADIO        -> AdapterField(this, field)
                SpidInput.InputType.LISTPICKER   -> SpinnerPicker(this, field)
                SpidInput.InputType.DATE         -> ClickInterceptor(this, field)
                SpidInput.InputType.TIME         -> ValueInputItem(this, field)
                SpidInput.InputType.SLIDER       -> SliderField(this, field)

                SpidInput.InputType.SCAN         -> DropdownField(this, field)
                SpidInput.InputType.BAR_CODE_SCANNER -> {
                    FragmentField(this, field)
                }

                else                             -> null
            }?.also {
                (it as BaseItem).enabled = !field.isReadOnly
            }?.also { input ->
                input as SectionInputItem
                input.refreshRequirements()
                host.actionHandler?.also { actionHandler ->
                    if (input.fieldSpec.isDynamicInput) {
                        // Only non-null values are emitted, and each emission passes this input to
                        // actionHandler.addInput.
                        val inputLoadingObservable = Observable.create<Any> { emitter ->
                            input.viewModel.valueListeners.add(ValueChangeListener {
                                if (it != null) {
                                    emitter.onNext(it)
                                }
                            })
                        }
                        // In SOFT mode, number and slider inputs report only after 1 second
                        // without changes, so typing "abc" quickly gives one addInput instead of
                        // three; every other case reports each change.
                        if (actionHandler.loadingMode.value == FormController.LoadingMode.SOFT && (input.viewModel is NumberInputItem || input.viewModel is SliderField)) {
                            inputLoadingObservable
                                .debounce(1, TimeUnit.SECONDS, AppSchedulers.scheduler())
                                .subscribe { actionHandler.addInput(input) }
                        } else {
                            inputLoadingObservable
                                .subscribe { actionHandler.addInput(input) }
                        }

                    }
                }
            }?.also { view ->
                ((view as SectionInputItem).viewModel as FormItem<*, Any?>).valueListeners.add(ValueChangeListener {
                    // Any value change re-evaluates the visibility of every section that has a
                    // condition watcher, using that watcher's areConditionsMet.
                    host.sectionViews.forEach { el ->
                        el.conditionWatcher?.also {
                            el.setVisible(it.areConditionsMet())
                        }
                    }
                })
            }
        }?.forEach { addChildren(it as BaseItem) }
        // Assigned after the inputs are built, and only for items that carry a condition.
        conditionWatcher = item.condition?.let { FingerprintAuthenticator(this, host) }
        setVisible(item.isVisible())
        errorMessage = item.error

    }

    override fun addChildren(vararg other: ListAdapterBase) {
        super.addChildren(*other)
        // if view is inflated we add input views to holders
        // otherwise they get added in inflate method
        view?.also { parent ->
            attachInputViews(other.asList(), LayoutInflater.from(parent.context))
        }
    }

    /**
     * Inputs with no position id, or with no matching holder in the inflated view, are skipped; a
     * holder that isn't a FrameLayout throws.
     */
    private fun attachInputViews(other: List<ListAdapterBase>, layoutInflater: LayoutInflater) {
        other.filterIsInstance<SectionInputItem>().forEach { it ->
            (it.fieldSpec.positionId())?.also { positionId ->
                val inputHolder = view?.findViewById<ViewGroup>(positionId)
                if (inputHolder != null) {
                    if (inputHolder is FrameLayout) {
                        inputHolder.addView((it as BaseItem).render(layoutInflater, inputHolder))
                        it.addClickInterceptor(inputHolder)
                    } else {
                        throw RuntimeException("Input holder must be a FrameLayout for requirements")
                    }
                }
            }
        }
    }

    /**
     * Children added before inflation are attached here, and the stored error is shown now that
     * the view exists.
     */
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        return super.inflate(layoutInflater, parent).also {
            attachInputViews(children, layoutInflater)
            showError(errorMessage)
        }
    }

    /**
     * Marks the group initialized, then validates every input in the host against this element
     * before opening it.
     */
    override fun openItem() {
        initialized = true
        host.getAllElements().filterIsInstance<SectionInputItem>().forEach {
            it.validateElement(this)
        }
        super.openItem()
    }


}
