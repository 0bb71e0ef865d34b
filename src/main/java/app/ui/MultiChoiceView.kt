package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A [ChatMessageView] supporting a list of [DisableableCell]s.
 */
abstract class MultiChoiceView(context: Context, layoutId: Int) : ChatMessageView(context, layoutId)  {

    private val multiChoiceHolder: ViewGroup? =
            findViewById<View>(R.id.multi_choice_holder) as ViewGroup?

    protected var items: ArrayList<DisableableCell> = ArrayList()

    protected fun getHolder(): ViewGroup? {
        return multiChoiceHolder
    }

    /**
     * Locks a [LockableChatMessage] payload when a next item exists and the payload is accepted, then binds.
     */
    final override fun bind(item: PagingItem?,
                      previousItem: PagingItem?,
                      nextItem: PagingItem?,
                      holder: PagingViewHolder?,
                      binder: Binder?) {
        (item?.payload as? LockableChatMessage) ?.apply {
            // Set before super.bind so the binding sees the new lock. A message locks once another
            // item follows it and accepts returns true.
            this.isLock = nextItem != null && accepts(item?.payload)
        }
        super.bind(item, previousItem, nextItem, holder, binder)
    }

    override fun bindItem(item: Any?, pagingItem: PagingItem?) {
        super.bindItem(item, pagingItem)
        // Holder views are removed on every bind; entries in items are kept.
        multiChoiceHolder?.run(ViewGroup::removeAllViews)
    }

    /**
     * Add an item to the list.
     * @param view The view to add.
     * @param chatMessage The chat message to which the item belongs to.
     */
    protected fun addItem(view: DisableableCell, chatMessage: ChatMessageItem) {
        // The cell is tracked even when the holder view is missing.
        items.add(view)
        multiChoiceHolder?.run {
            val layoutInflater = LayoutInflater.from(this@MultiChoiceView.context)
            addView(view.render(layoutInflater, multiChoiceHolder))
        }

        // The enabled state comes from the lock at the time the cell is added.
        view.setOnClickListener { lockSelected(view, chatMessage) }
        view.enabled = canSelect(chatMessage, view)
        // Dividers are reset on every add, so only the last cell, and the last child of each cell,
        // hide theirs.
        items.forEach {
            it.dividerVisible = true
            it.divider?.visibility = View.VISIBLE
            it.children.forEach { cell ->
                cell.dividerVisible = true
                cell.divider?.visibility = View.VISIBLE
            }
            it.children.lastOrNull()?.run {
                dividerVisible = false
                divider?.visibility = View.GONE
            }
        }
        items.lastOrNull()?.run {
            dividerVisible = false
            divider?.visibility = View.GONE
        }
    }

    /**
     * Removes an item from the list.
     * @param view The view to remove.
     */
    protected fun removeItem(view: DisableableCell) {
        multiChoiceHolder?.removeView(view.view)
        items.remove(view)
    }


    /**
     * Determines whether [view] can be clicked based on [LockableChatMessage.isLock].
     */
    protected open fun canSelect(chatMessage: ChatMessageItem, view: DisableableCell) =
            !((chatMessage as? LockableChatMessage)?.isLock ?: false)

    /**
     * Callback to change the [LockableChatMessage.isLock] variable.
     */
    protected open fun lockSelected(view: DisableableCell, cm: ChatMessageItem?) {
        if (cm is LockableChatMessage) {
            // The lock is sticky: once true it stays true, and shouldLock only decides whether a
            // click sets it.
            cm.isLock = cm.isLock || shouldLock()
        }
    }

    /**
     * Accepts a message based on its payload, true by default.
     */
    protected open fun accepts(payload: Any?) = true

    /**
     * Determines whether the list should lock an item when clicked, true by default.
     */
    protected open fun shouldLock() = true

    /**
     * Ignored: the layout is given through the constructor.
     */
    fun setLayoutId(layoutId: Int) {}
}
