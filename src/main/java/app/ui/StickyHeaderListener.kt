package app.ui

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

/**
 * Pins the adapter's current sticky item at the top of the RecyclerView.
 */
internal class StickyHeaderListener(
    private val adapter: PagingRecyclerAdapter
) : RecyclerView.OnScrollListener() {
    /**
     * Holds the pinned view above the list inside a shared FrameLayout. It stays null until
     * setRecyclerView runs.
     */
    private var stickyContainer: ViewGroup? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    private var stickyHolder: PagingViewHolder? = null
    /**
     * -1 means nothing is pinned. clearSticky resets it to -1.
     */
    private var stickyPosition = -1
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updateSticky()
    }

    /**
     * Any previous RecyclerView is unhooked first, so one listener never hears scrolls from two
     * lists. A null argument throws only after the current sticky is cleared.
     */
    fun setRecyclerView(recyclerView: RecyclerView?) {
        if (this.recyclerView != null) {
            this.recyclerView!!.removeOnScrollListener(this)
        }
        clearSticky()
        if (recyclerView == null) {
            throw IllegalStateException("Adapter is not attached to RecyclerView. Enable sticky headers after setting adapter to RecyclerView.")
        }
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(this)

        // Layout hierarchy:
        //
        // Parent
        //  +-- Container
        //       +-- Recycler view
        //       +-- Sticky container
        //
        // The container takes the size of the RecyclerView
        val parent = this.recyclerView!!.parent as ViewGroup
        // The RecyclerView's own layout params size the container, so MATCH_PARENT or WRAP_CONTENT
        // carry over. Missing params give 0.
        val container: FrameLayout = createContainer(
            this.recyclerView?.layoutParams?.width ?: 0,
            this.recyclerView?.layoutParams?.height ?: 0
        )
        // The container goes into the parent before the RecyclerView is moved, because parent is
        // read while the RecyclerView still belongs to it.
        parent.addView(container, parent.indexOfChild(this.recyclerView))
        (this.recyclerView!!.parent as? ViewGroup)?.removeView(this.recyclerView)
        container.addView(this.recyclerView)
        // -2 is WRAP_CONTENT, so the sticky container is only as tall as the pinned view.
        stickyContainer = createContainer(this.recyclerView?.layoutParams?.width ?: 0, -2)
        // It is added after the RecyclerView so it draws on top of the list.
        container.addView(stickyContainer)
        updateSticky()
    }

    /**
     * Find the first s-item below which is at the top of the screen.
     * If stickyHeaderUnder is negative, then sticky handling is stopped.
     * If current sticky is different to the one that is at the top, it is swapped with a new one.
     * Scroll offset is handled in a way that sticky view is aligned with recyclable s-views.
     */
    private fun updateSticky() {
        if (adapter.itemCount == 0) {
            return
        }
        // -1 makes findStickyPosition start from the first visible item.
        val stickyHeaderUnder = findStickyPosition(-1)
        if (stickyHeaderUnder >= 0) {

            // If stickyHeaderUnder is different than last time,
            // create a suitable holder for it.
            if (stickyPosition != stickyHeaderUnder) {
                if (stickyContainer != null) {
                    // Undoes the alpha 0 set by clearSticky.
                    stickyContainer!!.setAlpha(1f)
                    stickyPosition = stickyHeaderUnder

                    // If stickyHeaderUnder already has a holder, reuse it.
                    // Otherwise create a new.
                    val holder: PagingViewHolder? = (recyclerView?.findViewHolderForAdapterPosition(stickyHeaderUnder) as PagingViewHolder?) ?: run {
                        if(this.recyclerView != null) {
                            val r = adapter.createViewHolder(
                                this.recyclerView!!, adapter.getItemViewType(stickyHeaderUnder)
                            ) as PagingViewHolder

                            // Bind the data of the sticky position
                            adapter.bindViewHolder(r, stickyHeaderUnder)

                            //Measure this custom view that will be set at the top of the screen.
                            val widthSpec =
                                MeasureSpec.makeMeasureSpec(this.recyclerView!!.width, MeasureSpec.EXACTLY)
                            // UNSPECIFIED lets the view take its natural height, with no limit
                            // from the list height.
                            val heightSpec =
                                MeasureSpec.makeMeasureSpec(
                                    this.recyclerView!!.height,
                                    MeasureSpec.UNSPECIFIED
                                )
                            r.contentView?.measure(widthSpec, heightSpec)
                            r
                        } else null
                    }
                    bindStickyHolder(holder)
                }
            }
            // dy starts at 0 and only goes down, so the sticky view can move up but never below
            // the top.
            var dy = 0
            // Push the sticky view up when the next sticky item reaches it
            for (i in 0..(recyclerView?.childCount ?: 0)) {
                val item = recyclerView?.getChildAt(i)
                if (item != null) {
                    val position = findStickyPosition(recyclerView?.getChildAdapterPosition(item))
                    if (stickyPosition != position) {
                        val itemTop = item.top
                        if (itemTop > 0) {
                            // If the next sticky item's top is at 30 and the sticky height is 50,
                            // the offset is -20. The sticky view moves up 20px so the two meet.
                            val offset: Int = itemTop - (stickyContainer?.measuredHeight ?: 0)
                            dy = min(dy, offset)
                            // The first negative offset ends the scan.
                            if (dy < 0) {
                                break
                            }
                        }
                    }
                }
            }
            stickyContainer?.translationY = dy.toFloat()
        } else {
            clearSticky()
        }
    }

    /**
     * The old holder is recycled first, so its content view returns to its own item view. The new
     * holder is kept from recycling while its content sits in the sticky container.
     */
    private fun bindStickyHolder(holder: PagingViewHolder?) {
        if (stickyHolder != null) {
            recycleHolder(stickyHolder!!)
        }
        stickyHolder = holder
        stickyHolder?.setIsRecyclable(false)
        val contentView: View? = stickyHolder?.contentView
        val layoutParams = stickyHolder?.itemView?.layoutParams
        // The item view's params take the content's measured size.
        layoutParams?.width = contentView!!.measuredWidth
        layoutParams?.height = contentView!!.measuredHeight
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
        if (stickyContainer != null) {
            // addView throws IllegalStateException if the view still has a parent. That failure is
            // swallowed and the container is left as it was.
            try {
                stickyContainer!!.addView(contentView)
            } catch (e: IllegalStateException) {
            }
        }
    }

    /**
     * Does nothing when no holder is pinned. Otherwise it hides the container with alpha 0 instead
     * of removing it.
     */
    private fun clearSticky() {
        if (stickyHolder != null) {
            recycleHolder(stickyHolder!!)
            stickyContainer?.setAlpha(0f)
            stickyHolder = null
            stickyPosition = -1
        }
    }

    /**
     * Walks back from from, or from the first visible item when from is null or -1, to the nearest
     * content item. Returns that item's index, or -1 if there is none. Also returns -1 when item 0
     * is first and fully on screen, so nothing is pinned over it.
     */
    private fun findStickyPosition(from: Int?): Int{
        var position = from?:-1
        if (position == -1) {
            position = (adapter.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            if (position == 0) {
                val theFirstViewHolder = recyclerView?.findViewHolderForAdapterPosition(0)
                if (theFirstViewHolder != null
                    && theFirstViewHolder.itemView.y < 0
                ) {
                    //This handles the special case of the 1st item being out of the screen.
                } else {
                    return -1
                }
            }
        }
        var sticky: PagingItem? = null
        var i = position
        while (i >= 0) {
            val option: PagingItem? = if (i >= 0 && i < adapter.itemCount) adapter.entries[i] else null
            if (PagingRecyclerAdapter.isContentItem(option)) {
                sticky = option
                break
            }
            i--
        }

        // indexOf returns the first equal entry, so duplicates resolve to the earliest index.
        return if (sticky != null) adapter.entries.indexOf(sticky) else -1
    }

    private fun createContainer(width: Int, height: Int): FrameLayout {
        val container = FrameLayout(
            adapter.recyclerView.getContext()
        )
        container.setLayoutParams(
            ViewGroup.MarginLayoutParams(width, height)
        )
        return container
    }

    companion object {

        /**
         * Moves the content view back into the holder's item view and lets the holder recycle
         * again, undoing bindStickyHolder.
         */
        private fun recycleHolder(holder: PagingViewHolder) {
            val contentView: View? = holder.contentView
            if (contentView != null) {
                (contentView.parent as? ViewGroup)?.removeView(contentView)
            }

            //Get the top level view of the item
            val itemView: ViewGroup? = holder.itemView as ViewGroup
            try {
                itemView!!.addView(contentView)
            } catch (e: IllegalStateException) {
            }
            holder.setIsRecyclable(true)
        }
    }

    /**
     * Only a vertical LinearLayoutManager is accepted, since findStickyPosition casts to it.
     * Anything else fails here with IllegalArgumentException.
     */
    init {
        require(
            !(adapter.recyclerView
                .getLayoutManager() !is LinearLayoutManager ||
                    (adapter.recyclerView
                        .getLayoutManager() as LinearLayoutManager?)!!
                        .getOrientation() != RecyclerView.VERTICAL)
        ) { "Currently, sticky sections are only supported on vertical linearlayout manager." }
    }
}
