/*
 * Base fragment for a paged RecyclerView list whose rows' visible flags follow the list's
 * contents. createView inflates the layout and attaches the lazily built adapter, a layout
 * manager, an optional sticky header tracker and a load-more scroll listener. Every item mutator
 * changes the adapter first and then calls updateSelection, which keeps a running count of
 * view-type -1500 items and picks defaultMode or normalMode from it. Subclasses provide holders
 * through createHolder and binding through bindItem3.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cic_prod.bad.R

abstract class BaseRecyclerFragment2 : BaseFragment(), Bindable {

  companion object

  var recyclerView: RecyclerView? = null

  private var selectedCount = 0

  /**
   * Created on first access and kept for the fragment's lifetime, so a rebuilt view gets the same
   * adapter and items.
   */
  open val adapter: PagingRecyclerAdapter by lazy { PagingRecyclerAdapter(this).apply { setHasStableIds(false) } }

  protected var recyclerViewId = R.id.recycler_view

  protected open val defaultMode: SelectionMode = SelectionMode.NEVER

  private val layoutRes = R.layout.lisa_recycler_layout

  open fun getLayoutId() = layoutRes

  enum class SelectionMode {
    ALWAYS,
    ALWAYS_BUT_LAST,
    NEVER,
    IF_CLICKABLE
  }

  abstract fun createHolder(index: Int): ItemViewHolder

  open fun isSelectionEnabled(): Boolean {
    return false
  }

  open fun createLayoutManager(): RecyclerView.LayoutManager {
    return LinearLayoutManager(context)
  }

  protected open val normalMode: SelectionMode = SelectionMode.ALWAYS_BUT_LAST

  override fun createView(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?): View? {
    val rootView = if (inflater != null) inflater.inflate(getLayoutId(), group, false) else null
    recyclerView = rootView?.findViewById<View>(recyclerViewId) as RecyclerView
    val layoutManager = createLayoutManager()
    recyclerView?.layoutManager = layoutManager
    recyclerView?.adapter = adapter
    recyclerView?.setHasFixedSize(false)
    if (isSelectionEnabled()) {
      adapter.apply {
        // Since the adapter outlives the view, this check stops a rebuilt view from attaching a
        // second tracker.
        if (scrollTracker == null) {
          val tracker = StickyHeaderListener(this)
          scrollTracker = tracker
          tracker.setRecyclerView(recyclerView)
        }
      }
    }
    // GridLayoutManager extends LinearLayoutManager, so grids also load more on scroll; other
    // managers never call loadMoreIfNeeded.
    if (layoutManager is LinearLayoutManager) {
      recyclerView?.let {
        it.addOnScrollListener((object : RecyclerView.OnScrollListener() {
          override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            adapter.loadMoreIfNeeded(view)
          }
        }))
      }
    }
    return rootView
  }

  override fun getItem2(i: Int): ItemViewHolder {
    return createHolder(i)
  }

  abstract fun bindItem3(`object`: Any?, pm: CellData, gs: PagingItem)

  /**
   * Every bind passes the -1502 check, then goes to bindItem3; the lists that override this
   * (cards, operations, profile) bind on their own.
   */
  override fun bindItem(`object`: Any?, pm: CellData, gs: PagingItem) {
    if (pm.itemViewType == -1502) {
      adapter.refresh()
    }
    this.bindItem3(`object`, pm, gs)
  }

  open fun clearItems() {
    try {
      adapter.clearItems()
      selectedCount = 0
      updateSelection(null, null, null)
    } catch (e: Exception) {
    }
  }

  open fun replaceItems(list: ArrayList<PagingItem>?, b: Boolean = true) {
    if (list == null) {
      clearItems()
      selectedCount = 0
    } else {
      try {
        adapter.setItems(list, b)
        // Reset before the recount so selectedCount reflects only the new list, e.g. two -1500
        // items leave it at 2.
        selectedCount = 0
        updateSelection(null, null, list)
      } catch (e: java.lang.Exception) {
      }
    }
  }

  open fun addItems(list: ArrayList<PagingItem>) {
    try {
      // The count is not reset here, so appended -1500 items add to the existing count.
      adapter.appendItems(list)
      updateSelection(null, null, list)
    } catch (e: Exception) {
    }
  }

  open fun addItem(gs: PagingItem) {
    try {
      adapter.addItem(gs)
      updateSelection(gs, null, null)
    } catch (e: Exception) {
    }
  }

  open fun removeItem(gs: PagingItem) {
    try {
      adapter.removeItem(gs)
      updateSelection(null, gs, null)
    } catch (e: Exception) {
    }
  }

  private fun updateSelection(addedItem: PagingItem?, removedItem: PagingItem?, list: ArrayList<PagingItem>?) {
    val selectionMode = normalMode
    // items of view type -1500 are counted; while any are present the default mode applies
    if (addedItem != null) {
      if (addedItem.viewType == -1500) selectedCount++
    } else if (removedItem != null) {
      if (removedItem.viewType == -1500) selectedCount--
    } else if (list != null) {
      list.forEach { if (it.viewType == -1500) selectedCount++ }
    }

    // Example: with ALWAYS_BUT_LAST as normalMode and NEVER as defaultMode, three entries without
    // -1500 items show the first two; once one is counted, all three are hidden.
    val newMode = if (selectedCount > 0) defaultMode else selectionMode

    adapter.apply {
      when (newMode) {
        SelectionMode.ALWAYS_BUT_LAST -> entries.forEach {
          // The last index is read inside the lambda, so an empty list never reaches it; != uses
          // equals, so an entry equal to the last is hidden too.
          it.visible = it != (entries)[entries.size - 1]
        }
        SelectionMode.ALWAYS -> entries.forEach {
          it.visible = true
        }
        SelectionMode.NEVER -> entries.forEach {
          it.visible = false
        }
        SelectionMode.IF_CLICKABLE -> entries
            .forEach {
              it.visible = it.retryable
            }
      }

      if (entries.size > 0 && (entries)[0].viewType == -1500) {
        entries[0].selected = false
      }
    }
  }

}
