/*
 * Edits one PfmOperation passed in the fragment arguments and saves each change as soon as it is
 * made. onCreate builds the form rows in this order: a details placeholder, the category, the
 * label and a hidden checked box. Further rows come from two subscriptions: the account stream
 * swaps the placeholder for a real details row, and the settings stream decides whether the
 * checkbox shows. Every editor changes the same operation object in place. It then sends it
 * through PfmRepository.updateTransaction, marks or evicts matching cache and stream keys, and
 * keeps one retry snackbar in the shared snackbar field.
 */
package app.ui

import com.cic_prod.bad.R

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView

class OperationFormFragment : FormFragment4() {
    /**
     * Read lazily from the arguments under "OPERATION_EXTRA". When it is absent, onCreate adds no
     * rows and loadAccounts returns early.
     */
    private val operation: PfmOperation? by lazy {
        arguments?.getSerializable("OPERATION_EXTRA") as PfmOperation?
    }
    /**
     * Holds the shimmer cell until onAccountSelected replaces it with an OperationDetailsItem.
     * Until then the cast in pickDate yields null and no date refresh happens.
     */
    private var detailItem: BaseItem? = null
    /**
     * Captured once in onCreate from dateUser and not reassigned; updateCategory compares it with
     * the operation's date.
     */
    private var userDate: SmartDate? = null
    private var categoryItem: CategoryEditionItem? = null
    private var checkboxItem: TitledFormItem? = null
    /**
     * Lazy, so the same dispatcher serves every loadAccounts call, including the snackbar's retry.
     * It selects the first BankAccount2 the operation belongs to; if none matches, the shimmer
     * cell stays.
     */
    private val accountListener: EventDispatcher by lazy {
        object : EventDispatcher(SnackbarPresenter({ view }, { loadAccounts() })) {
            override fun handleEvent(event: StreamKey, result: Success) {
                val account: BankAccount2? = (result.response as AccountList2<*>).accounts.filterIsInstance<BankAccount2>()
                    .firstOrNull { operation?.belongsToAccount(it) ?: false }
                account?.let { onAccountSelected(account) }
            }
        }
    }
    /**
     * Baseline for category cache eviction. It is never updated after a save, so every later
     * change is compared with the category held at creation.
     */
    private var initialCategory: TransactionCategory? = null
    /**
     * At most one live presenter: each update method dismisses the previous one and builds a new
     * one whose retry reruns that same method.
     */
    private var snackbar: SnackbarPresenter? = null

    override fun getLayoutId(): Int = R.layout.re_fragment_form_no_scroll_nor_button_layout

    /**
     * Validation results are ignored; each field saves through its own listener instead.
     */
    override fun showErrors(errors: List<Validator>) {}

    override fun onValid() {}

    override val shouldAddInitialItem = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialCategory = operation?.category
        operation?.userLabel
        userDate = operation?.dateUser
        operation?.let { operation ->
            detailItem = addElementAt(OperationDetailsShimmerCell(operation))
            categoryItem = addElementAt(CategoryEditionItem(category = operation.category) {
                CategoryPickerActivity.start(this@OperationFormFragment, operation)
            })
            addElementAt(
                TextInputFormItem(
                    hint = getStringSafe(R.string.re_operation_edition_label_hint),
                    value = operation.userLabel,
                    startIconResId = R.drawable.re_ic_annotation,
                    singleLine = true,
                    maxLength = 128
                )
            )?.let { labelItem ->
                val labelWatcher = object : DelayedTextWatcher() {
                    // Fires after the typing delay, writes the text into the operation and saves
                    // it with updateLabel.
                    override fun onDelayedTextChanged(editable: Editable?) {
                        operation.userLabel = editable.toString()
                        updateLabel()
                    }
                }
                labelItem.watchers.add(labelWatcher)
                labelItem.editText?.addTextChangedListener(labelWatcher)
            }
            checkboxItem = addElementAt(
                TitledFormItem(
                    title = getStringSafe(R.string.re_operation_edition_checkbox_title),
                    initialValue = operation.isChecked
                )
            )?.apply {
                // Hidden both through the item flag and the view until the settings stream reports
                // that checking is activated.
                visible = false
                view?.visibility = View.GONE
                // Comparing with true means a null result counts as unchecked.
                valueListeners?.add { result ->
                    operation.isChecked = result == true
                    refreshChecked()
                }
            }
        }
        // Runs after the rows are added, so the account listener has a detailItem to replace.
        loadAccounts()
        StreamCache.instance.subscribeWithDefaults(
            cs = PfmRepository().getSettingsStream(),
            sl = object : EventDispatcher() {
                override fun handleEvent(event: StreamKey, result: Success) {
                    checkboxItem?.let { item ->
                        val settings = result.response as PfmSettings
                        // A null flag is treated as off, which keeps the checkbox hidden.
                        val isVisible = settings.isCheckingActivated == true
                        item.visible = isVisible
                        item.view?.visibility = if (isVisible) View.VISIBLE else View.GONE
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Sends analytics on every resume, using the current category's root tab; the label may be
        // null.
        val categoryTab = CategoryTabsFragment.fromId(operation?.category?.categoryRootId)
        categoryTab.sendAnalytics(R.string.re_main_activity_analytic_category_action, R.string.re_main_activity_analytic_category_edit_operation_category, operation?.category?.label)
    }

    /**
     * Changes only the local operation and the screen: the category row, the host activity's icon
     * view and its theme. It sends no update itself.
     */
    private fun applyCategory(category: TransactionCategory) {
        operation?.category = category
        categoryItem?.showCategory(category)
        activity?.apply {
            findViewById<ImageView>(R.id.icon)?.let { imageView ->
                AppHelpers.loadIconIntoView(imageView, category)
            }
            ThemedPickerActivity.applyCategoryTheme(this@apply, category)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is examined. An OK result with an unrecognised request code does nothing,
        // while any other result code goes to super.
        when {
            resultCode == Activity.RESULT_OK -> when {
                CategoryPickerActivity.isPickerRequest(requestCode) -> {
                    // Returns without changes when the picker data carries no category.
                    val category = CategoryPickerActivity.getSelectedCategory(data) ?: return
                    applyCategory(category)
                    // Saves the new category before the follow-up snackbar is offered.
                    showErrorSnackbar()

                    // Used as an expression, this when must cover every RootCategory value to
                    // compile.
                    val errorMessageRes = when (category.getRootCategory()) {
                        RootCategory.SPENDINGS -> R.string.im_category_edition_add_spending_goal
                        RootCategory.INCOME -> R.string.im_category_edition_add_savings_goal
                        RootCategory.OUT_OF_BUDGET -> R.string.im_category_edition_add_outofbudget_goal
                    }
                    val errorMessage = getStringSafe(errorMessageRes)
                    view?.let { snackbarView ->
                        SnackbarHelper.showWithDuration(snackbarView, errorMessage, 5_000, MainApplication.instance.getString(R.string.re_operation_detail_analytic_unlock_feature)) {
                            val label = operation?.labels?.joinToString(separator = " ") ?: ""
                            RuleCategoryPickerActivity.CategoryPickerLauncher.startPicker(this@OperationFormFragment, label, category)
                        }
                    }
                }
                // A rule picker result only updates the local operation and the screen here; no
                // save is called on this path.
                RuleCategoryPickerActivity.CategoryPickerLauncher.isPickerRequest(requestCode) -> {
                    val category = RuleCategoryPickerActivity.CategoryPickerLauncher.getCategory(data) ?: return
                    applyCategory(category)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Subscribes accountListener to the bank connections stream; skipped entirely when no
     * operation was passed.
     */
    private fun loadAccounts() {
        if (operation == null) return
        StreamCache.instance.subscribeWithDefaults(
            cs = AccountStreams().bankConnectionsStream(),
            sl = accountListener
        )
    }

    private fun showErrorSnackbar() {
        snackbar?.snackbar?.dismiss()
        // Named as it stands, this method saves the category change through applyCategoryChange,
        // with a retry that reruns it.
        snackbar = createSnackbar(view) { showErrorSnackbar() }
        applyCategoryChange(initialCategory, operation?.category, operation, snackbar)
    }

    /**
     * Reached from the OperationDetailsItem click action, so it runs only after an account was
     * found.
     */
    private fun pickDate() {
        val operation = operation ?: return
        val dialog = DialogPresets.datePicker({
            // Writes the picked date, refreshes the details row and saves through updateCategory.
            operation.dateUser = it
            (detailItem as? OperationDetailsItem)?.refreshDate()
            updateCategory()
        }, operation.dateUser)
        showDialogSafely(dialog, null)
    }

    private fun onAccountSelected(account: BankAccount2) {
        operation?.let { operation ->
            detailItem = detailItem?.let { oldItem ->
                replaceElement(oldItem, OperationDetailsItem(operation, account) { pickDate() })
            }
            operation.detail?.let {
                it.type?.let { typeDetail ->
                    if (typeDetail.isClickable(operation.detail) && typeDetail.titleRes != null) {
                        val intent = operation.typeDetailIntent(context, account.webid)
                        intent?.let {
                            addElementAt(LinkCellItem(
                                text = getStringSafe(typeDetail.titleRes),
                                action = { startActivity(intent) }
                            ))
                        }
                    }
                }
            }
        }
    }

    private fun refreshChecked() {
        snackbar?.snackbar?.dismiss()
        snackbar = createSnackbar(view) { refreshChecked() }
        applyCheckedChange(operation, snackbar)
    }

    private fun updateCategory() {
        snackbar?.snackbar?.dismiss()
        snackbar = createSnackbar(view) { updateCategory() }
        operation?.let {
            val pfmRepository = PfmRepository()
            // When the creation-time dateUser differs from the operation's date, cached operation
            // entries are evicted before saving.
            if (userDate != it.date) {
                val cachedKeys = CategoryCache.memoryCache.cache.snapshot().keys.toList()
                for (key in OperationStreamKey.filterOperationKeys(cachedKeys, it)) {
                    PfmRepository().invalidateCacheEntry(key)
                }
            }
            // invalidateOnSuccess drops the matching stream keys only after the update succeeds;
            // failures go to the snackbar presenter.
            StreamCache.instance.subscribeWithDefaults(
                cs = StreamCache.instance.invalidateOnSuccess(
                    pfmRepository.updateTransaction(it),
                    OperationStreamKey.filterOperationKeys(StreamCache.instance.stateSubjects.keys.toList(), it)
                ),
                sl = NullEventDispatcher(snackbar)
            )
        }
    }

    private fun updateLabel() {
        snackbar?.snackbar?.dismiss()
        snackbar = createSnackbar(view) { updateLabel() }
        operation?.let {
            val pfmRepository = PfmRepository()
            // Label-change streams are put in REFRESH state before the update is sent; no keys are
            // invalidated on success.
            StreamCache.instance.emitState(
                ResultWrapper(RefreshState.REFRESH),
                OperationStreamKey.filterLabelChanges(StreamCache.instance.stateSubjects.keys.toList())
            )
            StreamCache.instance.subscribeWithDefaults(
                cs = pfmRepository.updateTransaction(it),
                sl = NullEventDispatcher(snackbar)
            )
        }
    }

    companion object {
        /**
         * The presenter shows a fixed error message and runs updateOperation as its retry.
         */
        fun createSnackbar(view: View?, updateOperation: () -> Unit) = SnackbarPresenter({ view },
            { updateOperation() }, "Erreur lors de la mise à jour de l'opération")

        /**
         * Order matters: the update stream is built first, then cached entries are evicted and
         * streams marked REFRESH, and the subscription comes last.
         */
        fun applyCategoryChange(
            initialCategory: TransactionCategory?,
            newCategory: TransactionCategory?,
            operation: PfmOperation?,
            snackbar: SnackbarPresenter?
        ) {
            snackbar?.snackbar?.dismiss()
            operation?.let { operationToUpdate ->
                val pfmRepository = PfmRepository()
                // The cached pages (the lists' own operations) take the change before the entries
                // it touches are evicted, so the refresh below shows it whenever the PATCH answers.
                val update = pfmRepository.updateTransaction(operationToUpdate)
                // Equal categories skip the memory-cache eviction but still refresh and save.
                if (initialCategory != newCategory) {
                    // Drop the cached entries touched by the category change
                    val cachedKeys = CategoryCache.memoryCache.cache.snapshot().keys.toList()
                    for (key in OperationStreamKey.filterCategoryKeys(cachedKeys, initialCategory, newCategory)) {
                        PfmRepository().invalidateCacheEntry(key)
                    }
                }
                StreamCache.instance.emitState(
                    ResultWrapper(RefreshState.REFRESH),
                    OperationStreamKey.filterCategoryChanges(StreamCache.instance.stateSubjects.keys.toList())
                )
                // Only a move out of a to-categorize category lowers the first matching account's
                // uncategorized count, by one, and refreshes notifications; the reverse move
                // changes no count.
                if (initialCategory?.isCategoryToCategorize == true && newCategory?.isCategoryToCategorize == false) {
                    pfmRepository.getAccounts().firstOrNull { operationToUpdate.belongsToAccount(it) }?.let {
                        it.notCategorizedOperationsCount = it.notCategorizedOperationsCount - 1
                    }
                    NotificationFeed.refreshNotifications()
                }
                // The keys to invalidate on success are computed with operationToUpdate.category,
                // which is the new category once applyCategory has run.
                StreamCache.instance.subscribeWithDefaults(
                    cs = StreamCache.instance.invalidateOnSuccess(
                        update,
                        OperationStreamKey.filterCategoryKeys(
                            StreamCache.instance.stateSubjects.keys.toList(),
                            initialCategory,
                            operationToUpdate.category
                        )
                    ),
                    sl = NullEventDispatcher(snackbar)
                )
            }
        }

        /**
         * Expects isChecked to be already set by the caller; every adjustment below reads that new
         * value.
         */
        fun applyCheckedChange(operation: PfmOperation?, snackbar: SnackbarPresenter?) {
            snackbar?.snackbar?.dismiss()
            operation?.let { operationToUpdate ->
                val pfmRepository = PfmRepository()
                // Memory-cache eviction happens only when the operation became unchecked.
                if (!operationToUpdate.isChecked) {
                    val cachedKeys = CategoryCache.memoryCache.cache.snapshot().keys.toList()
                    for (key in OperationStreamKey.filterCheckedKeys(cachedKeys, operationToUpdate.isChecked)) {
                        PfmRepository().invalidateCacheEntry(key)
                    }
                }
                pfmRepository.getAccounts().firstOrNull { operationToUpdate.belongsToAccount(it) }?.let {
                    // Checking lowers the unpointed count and unchecking raises it, e.g. 4 becomes
                    // 3 when checked, or 5 when unchecked.
                    it.notPointedOperationsCount = it.notPointedOperationsCount + if (operationToUpdate.isChecked) -1 else 1
                }
                StreamCache.instance.emitState(
                    ResultWrapper(RefreshState.REFRESH),
                    OperationStreamKey.filterLabelChanges(StreamCache.instance.stateSubjects.keys.toList())
                )
                // Notifications are refreshed on every checked change, before the update is sent.
                NotificationFeed.refreshNotifications()
                StreamCache.instance.subscribeWithDefaults(
                    cs = StreamCache.instance.invalidateOnSuccess(
                        pfmRepository.updateTransaction(operationToUpdate),
                        OperationStreamKey.filterCheckedKeys(
                            StreamCache.instance.stateSubjects.keys.toList(),
                            operationToUpdate.isChecked
                        )
                    ),
                    sl = NullEventDispatcher(snackbar)
                )
            }
        }
    }
}
