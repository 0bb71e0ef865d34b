/*
 * Shows a screen of settings as a recycler list and writes the user's changes back. On creation it
 * requests the sections from createRequest() through StreamCache. The shared dispatcher then
 * flattens them in applySections into header and item rows, and createHolder picks a row view for
 * each row type. Switch rows go through onItemToggled, which may ask for confirmation before
 * updateItem either calls the item's own toggle stream or stores a local preference value. Rows
 * are rebound with notifyDataSetChanged after the outcomes that could leave a switch out of step
 * with its item.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R

abstract class BaseSettingsFragment : RecyclerFabFragment(){

    abstract fun getScreenTitle() : String
    protected open fun refreshSettings() {
        // Loads through sectionsDispatcher, so loading, error-with-retry and empty handling all
        // come from that one dispatcher, and its error retry calls back into this method.
        StreamCache.instance.subscribeWithDefaults(createRequest(),sectionsDispatcher)
    }
    /**
     * Only switching an item off can ask for confirmation, and only when it has confirmation
     * texts; switching on always applies at once. onItemClicked runs only after a confirmed
     * switch-off.
     */
    protected fun onItemToggled(item: SettingItem, isChecked: Boolean) {
        val deactivationConfirmation = item.deactivationConfirmationTexts
        if (deactivationConfirmation != null && !isChecked) {
            Dialogs.showDialogSafely(
                this,
                ValidateDialog.create(deactivationConfirmation, object : DialogActionListener {
                    // Set by onConfirm so that onDialogEvent can tell a confirmed dialog from any
                    // other outcome.
                    var confirmed = false
                    override fun onConfirm(dialog: BaseDialog?) {
                        confirmed = true
                        updateItem(item, isChecked)
                        onItemClicked(item)
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                        notifyItemSelected(item)
                    }

                    // Without confirmation the item was never updated, so rebinding all rows
                    // returns the switch to the item's stored state.
                    override fun onDialogEvent(dialog: BaseDialog?) {
                        if (!confirmed) {
                            adapter.notifyDataSetChanged()
                        }
                    }
                }),null
            )
        } else {
            updateItem(item, isChecked)
        }
    }
    private fun updateItem(item: SettingItem, isChecked: Boolean) {
        // Items with their own toggle stream get their value from the server reply, while
        // BasePreference items store the new value locally; other item types are left unchanged.
        if (item is ValidatedSettingItem) {
            StreamCache.instance.subscribeWithDefaults(
                item.onToggle(isChecked),
                object : EventDispatcher(DialogAction(this@BaseSettingsFragment), LoadingDialogAction(this@BaseSettingsFragment)) {
                    override fun handleEvent(key: StreamKey, response: SuccessResponse) {
                        // The stored value comes from the response rather than from isChecked, so
                        // the row shows what the request returned.
                        item.value = response.response
                        onResponse(key, response)
                        adapter.notifyDataSetChanged()
                    }

                    override fun dispatch(key: StreamKey, result: StreamResult) {
                        super.dispatch(key, result)
                        // After the default failure handling, rebinding undoes the switch position
                        // the user set, since item.value was not changed.
                        if (result is FailedResult) {
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            )
        } else if (item is BasePreference) {
            item.setValue(isChecked)
            // For example, checking a preference whose child is on stores true for the preference
            // and false for the child.
            if (item is ConfirmableBooleanPreference && isChecked) {
                // Turning this preference on switches its child preference off
                if (item.childItem?.getValue() == true) {
                    item.childItem?.setValue(false)
                }
            }
            // Rebinds only when requiresConfirmation() is true; otherwise the row keeps the
            // position the user already set.
            if (item.requiresConfirmation()) {
                adapter.notifyDataSetChanged()
            }
        }
    }
    /**
     * Subclasses may need to to do something special when the response is received.
     * @param key stream key
     * @param response success response
     */
    open fun onResponse(key: StreamKey, response: SuccessResponse) {}

    abstract fun createRequest() : LinkResult
    open fun onItemClicked(item: SettingItem) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request runs on every onCreate, including after the fragment is recreated.
        refreshSettings()
        activity?.setTitle(getScreenTitle())
    }


    /**
     * Created on first use and reused by every refresh. The empty-state check treats a response
     * list with no elements as empty; both it and handleEvent assume the response is an ArrayList,
     * and handleEvent assumes its elements are SettingSection.
     */
    private val sectionsDispatcher by lazy {
        object :EventDispatcher(
                ErrorPresenter(this,{ refreshSettings()}),
                LoadingDialogController(this),
                EmptyStateDelegate(this, {_, its ->
                    (its.response as ArrayList<*>).isEmpty()
                }))
        {
            override fun handleEvent(key: StreamKey, sections: SuccessResponse) {
                applySections(this@BaseSettingsFragment,sections.response as ArrayList<SettingSection>)
            }
        }
    }

    /**
     * A bound row starts an activity only when the holder object is an IntentSettingItem; other
     * holders are ignored.
     */
    final override fun bindItem3(viewHolder: Any?, item: CellData, dataProvider: PagingItem) {
        if (viewHolder is IntentSettingItem){
            startActivity(viewHolder.intent)
        }
    }
    final override fun createHolder(viewType: Int): BaseItemView {
        // VIEW_SELECTABLE_SETTING and any unknown type fall through to the default SettingRow;
        // VIEW_DIALOG_CALLBACK differs only by its longer-subtitle layout.
        return when (viewType) {
            // Clicking a callback item without confirmation texts runs its action at once. Otherwise
            // its action runs only after the dialog is confirmed.
            VIEW_CALLBACK ->
                ClickableTitleCell(context) { item ->
                    val confirmation = item?.deactivationConfirmationTexts
                    if (confirmation != null) {
                        Dialogs.showDialogSafely(
                            this,
                            ValidateDialog.create(confirmation,object :DialogActionListener{
                                        override fun onConfirm(dialog: BaseDialog?) {
                                            (item as? CallbackSettingItem)?.action?.invoke()
                                        }

                                        override fun onCancel(dialog: BaseDialog?) {}

                                        override fun onDialogEvent(dialog: BaseDialog?) {}

                                    }),
                            null
                        )
                    } else {
                        (item as? CallbackSettingItem)?.action?.invoke()
                    }
                }


            VIEW_HEADER_CELL ->
                BadTextViewHolder(context)
            VIEW_INTENT ->
                TitleSubtitleCell(context)
            VIEW_DIALOG_CALLBACK ->
                SettingRow(context, R.layout.re_molecule_setting_long_subtitle) { item, isChecked ->
                    item?.let { onItemToggled(
                        it,
                        isChecked
                    ) }
                }
            else -> SettingRow(context) { item, isChecked -> item?.let { onItemToggled(it, isChecked) } }
        }
    }

    companion object {
        const val VIEW_HEADER_CELL = -1500
        const val VIEW_SELECTABLE_SETTING = -5503
        const val VIEW_CALLBACK = -5502
        const val VIEW_INTENT = -5501
        const val VIEW_DIALOG_CALLBACK = -5504

        /**
         * Flattens the sections into one row list. A header row is added for a titled section, or
         * for any section after rows already exist, so only a leading untitled section gets none.
         * For example, two untitled sections of 2 and 1 items give item, item, a header with a
         * null title, then item.
         */
        fun applySections(fragment: BaseSettingsFragment ,sections: ArrayList<SettingSection>){
            val items : MutableList<PagingItem> = mutableListOf()
            sections.forEach { section ->
            //Header

                if(section.title != null || items.size != 0){
                    items.add(PagingItem(VIEW_HEADER_CELL, section.title, false))
                }

                //Items

                section.items.forEach { item ->
                    val cell : PagingItem = when(item){
                        is IntentSettingItem ->
                            PagingItem(VIEW_INTENT, item, true)
                        is CallbackSettingItem ->
                            PagingItem(VIEW_CALLBACK, item, true)
                        is DialogCallback ->
                            PagingItem(VIEW_DIALOG_CALLBACK, item, true)
                        else ->
                            PagingItem(VIEW_SELECTABLE_SETTING, item, true)
                    }
                    items.add(cell)
                }
            }
            // Replaces the whole adapter content with a copy of the built list.
            fragment.replaceItems(ArrayList(items), true)

        }

        protected fun notifyItemSelected(item: SettingItem) {

        }
    }
}
