/*
 * Shows callback days as a list of checkable rows, in which at most one day is shown as an
 * expanded row that is given the TimeSlotListener. onCreate builds the first list from the
 * serialized CallbackConfig. bindItem3 rebuilds the list around the row passed in and notifies
 * only the rows whose state changed. The listener is held in a field set by newInstance, not in
 * the arguments.
 */
package app.ui

import android.os.Bundle

class WebCallbackFragment : BaseRecyclerFragment2() {

    private val dataLazy by lazy { arguments?.getSerializable("EXTRA_WEB_CALLBACK_DATA") as? CallbackConfig }

    private var callback: TimeSlotListener? = null

    companion object Factory {
        fun newInstance(config: CallbackConfig, callback: TimeSlotListener) =
            instantiateFragmentWithArgs(
                WebCallbackFragment::class.java,
                Bundle().apply { putSerializable("EXTRA_WEB_CALLBACK_DATA", config) }
            ).apply {
                this.callback = callback
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val items = arrayListOf<PagingItem>()
        // The immediate option uses an empty DateHours and, when present, keeps every day
        // collapsed at start.
        if (dataLazy?.isIsImmediateCallbackAllowed == true) {
            items.add(CheckableItem(-5502, DateHours(), false, true))
        }
        dataLazy?.days?.forEachIndexed { index, p ->
            val checked = index == 0 && items.size == 0
            items.add(
                CheckableItem(
                    if (checked) -5503 else -5502,
                    p, checked, checked.not()
                )
            )
        }
        replaceItems(items, true)
    }

    override fun createHolder(viewType: Int) = when (viewType) {
        -5503 -> ExpandedDayViewHolder(context, callback)
        else -> DayHeaderViewHolder(context)
    }

    override fun bindItem3(item: Any?, data: CellData, listItem: PagingItem) {
        callback?.onTimeSlotSelected(listItem.payload as DateHours, null)
        val presentation = arrayListOf<PagingItem>()
        val releasedItems = mutableListOf<Int>()
        adapter.entries.forEach {
            if (it.payload == listItem.payload) {
                presentation.add(
                    CheckableItem(
                        if ((it.payload as DateHours).date != null) -5503 else -5502,
                        it.payload, true, false
                    )
                )
            } else {
                presentation.add(CheckableItem(-5502, it.payload, false))
            }
            // Collects the previously checked row and the chosen one; selecting d2 after d0
            // notifies positions 0 and 2.
            if ((it as CheckableItem).isChecked || it.payload == listItem.payload) {
                releasedItems.add(adapter.entries.indexOf(it))
            }
        }
        adapter.setItems(presentation, false)
        for (number in releasedItems) {
            adapter.notifyItemChanged(number)
        }
    }
}
