/*
 * Refetches a dynamic form when its inputs change and applies the returned view to the elements
 * already on screen. addInput records the edited input and calls schedulePolling. If no fetch is
 * tracked, fetchForm opens the submit link through StreamCache with a FormEventListener. Otherwise
 * a delayed subscription is stored in pollSubscription as a pending-refetch marker. The listener
 * keeps fetchSubscription current and hands a RedirectResponse view to updateForm, which updates
 * the matching elements and either starts the pending refetch or refreshes the layout; both
 * subscription fields are shared state guarded by this instance's lock.
 */
package app.ui

import android.widget.EditText
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

class FormController(private val host: ConfigurableFormFragment) {
    enum class LoadingMode {
        DEFAULT,
        SOFT
    }

    object LoadingModeParser {
        fun parseLoadingMode(linkView: LinkView?): LoadingMode? {
            // Returns null when the view, its configurations or the dynamicLoadingMode entry is
            // missing, or when the text names no LoadingMode: "soft" becomes SOFT, while "fast"
            // makes valueOf throw and yields null.
            return linkView?.configurations?.let { configurations ->
                (configurations["dynamicLoadingMode"] as String?)?.let {
                    try {
                        // A fixed locale keeps the uppercasing the same whatever the device
                        // language is.
                        LoadingMode.valueOf(it.uppercase(Locale.ENGLISH))
                    } catch (ex: Exception) {
                        null
                    }
                }
            }
        }
    }

    class FormEventListener(private val controller: FormController) : DisposableListener {
        override fun dispatch(key: CacheKey, result: LinkResponse) {
            when (result) {
                is ErrorResponse    -> {
                    // On error the pending poll is dropped and both fields are cleared, so the
                    // next schedulePolling fetches at once; submit clicks are rerouted to retry
                    // that way.
                    controller.pollSubscription?.dispose()
                    controller.pollSubscription = null
                    controller.fetchSubscription = null
                    controller.host.setOnSubmitClickListener { controller.schedulePolling() }
                }
                is LinkResponseSuccess -> {
                    // Clearing the fetch before updateForm lets updateForm's rescheduling path
                    // reach fetchForm instead of arming another poll; responses that aren't
                    // redirects pass a null view.
                    controller.fetchSubscription = null
                    controller.updateForm((result.response as? RedirectResponse)?.view)
                }
                else -> {}
            }
        }

        override fun setSession(disposable: Disposable?) {
            controller.fetchSubscription?.dispose()
            controller.fetchSubscription = disposable
        }


    }

    private var fetchSubscription: Disposable? = null
    private var firstVisibleElement: SectionItemView? = null

    private val activeInputs = HashSet<SectionInputItem>()
    private var focusedInput: NumberInputItem? = null
    private var savedCursorPosition: Int? = null

    /**
     * Evaluated once, on first access, so later changes to the view's configurations don't alter
     * it; a missing or unparsable mode gives DEFAULT.
     */
    val loadingMode: Lazy<LoadingMode> = lazy {
        val view = host.getFormController()?.view
        LoadingModeParser.parseLoadingMode(view) ?: LoadingMode.DEFAULT
    }

    var pollSubscription: Disposable? = null


    fun addInput(input: SectionInputItem) {
        synchronized(this) {
            input.fieldSpec
            activeInputs.add(input)
            schedulePolling()
        }
    }

    /**
     * Fetches immediately when no fetch is tracked; during a fetch it stores a delayed
     * subscription as the pending marker, and does nothing more if a marker exists, so repeated
     * edits collapse into one follow-up.
     */
    fun schedulePolling() {
        synchronized(this) {
            host.clearFields()
            when {
                fetchSubscription == null -> fetchForm()
                pollSubscription == null  -> pollSubscription = Observable.empty<Unit>()
                        .delay(3, TimeUnit.SECONDS)
                        .subscribe {
                            pollSubscription = null
                            fetchForm()
                        }
            }
        }
    }

    private fun fetchForm() {
        synchronized(this) {
            host.buildSubmitLink(true)?.let { link ->
                StreamCache.instance.subscribeWithDefaults(LinkResolver().openLink(link, host), FormEventListener(this))
            }
        }
    }

    /**
     * Uses the same monitor as the synchronized(this) blocks, so it can't interleave with
     * schedulePolling or addInput.
     */
    @Synchronized
    fun updateForm(view: LinkView?) {
        host.getFormController()?.view?.formParameters = view?.formParameters
        host.updateDynamicButton(view)


        // Only the first recorded input is treated as the one being edited; its caret position is
        // saved because rewriting element values below can move it.
        val activeInput = activeInputs.firstOrNull()
        val activeInputDelegate =
                (activeInput?.viewModel as? NumberInputItem)?.editText
        val savedSelection =
                activeInputDelegate?.selectionStart


        if (savedSelection != null) {
            focusedInput = activeInput!!.viewModel as NumberInputItem
            savedCursorPosition = focusedInput!!.editText?.selectionStart
        }
        // Reset so that updateElement records the first element made visible during this pass.
        firstVisibleElement = null
        view?.getAllSpidItemsWithSubItems()?.filter { it.uuid != null }?.forEach {
            val element = findElement(it)
            if (element != null) {
                updateElement(element, it, activeInput)
            }

        }
        // Focus moves to the newly shown element only when the user isn't typing in a text field.
        if (host.view?.findFocus() !is EditText) {
            firstVisibleElement?.view?.let { host.pendingFocusView = it }
        }
        try {
            if (savedSelection != null && savedCursorPosition != null && focusedInput != null) {
                focusedInput!!.editText?.setSelection(
                        savedCursorPosition!!
                )
            }
        } catch (ex: Exception) {

        }
        // A pending poll means edits arrived during the fetch, so it is cancelled and
        // schedulePolling refetches right away, since fetchSubscription is already null.
        activeInputs.clear()
        if (pollSubscription != null) {
            pollSubscription?.dispose()
            pollSubscription = null
            schedulePolling()

        } else {
            host.refreshLayout()
        }


    }

    /**
     * Linear scan by uuid; when no SectionItemView matches it returns null and updateForm skips
     * that item.
     */
    private fun findElement(it: ContentItem): SectionItemView? {
        return host.getAllElements().firstOrNull { el ->
            el is SectionItemView && el.item.uuid == it.uuid
        } as? SectionItemView
    }

    fun updateElement(
            element: SectionItemView,
            next: ContentItem,
            inputChange: SectionInputItem?,
    ) {
        element.item.updateValueFrom(next)
        ImageLoader.load(host, element.view, element.item)
        if (element is InputGroupElement && element.errorMessage != element.item.error) {
            element.showError(element.item.error)
        }
        if (element.visible != element.item.isVisible()) {
            element.setVisible(element.item.isVisible())
            if (element.visible && firstVisibleElement == null) {
                firstVisibleElement = element
            }
        }


        // Keeps the element's inputs whose names also appear in the new content, then pushes
        // values into the host fields with those names, skipping inputChange so the field being
        // edited keeps what was typed.
        val missingInputs =
                element.item.inputs?.filter { input -> next.inputs?.map { it.name }?.contains(input.name) == true }
        missingInputs?.forEach { input ->
            val activeInput = host.fieldItems.firstOrNull { it.fieldSpec.name == input.name && it != inputChange }
            activeInput?.applyItemValue(element.item, input)
        }
    }

}
