/*
 * A recycler list fragment that can host a floating action menu inflated from a stub. setupFab
 * runs at once when the view exists; otherwise it is stored and run at the end of onViewCreated.
 * The menu starts invisible and is forced visible with its in-animation when a non-empty list
 * replaces or extends the items, or when an item is removed. Two reserved view types get built-in
 * cells, and every other type comes from createHolder.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.annotation.CallSuper
import com.cic_prod.bad.R

abstract class RecyclerFabFragment : BaseRecyclerFragment2() {

    override fun getLayoutId() = R.layout.re_fragment_recycler_layout

    private var fab: FabActionMenu? = null
    /**
     * Holds at most one deferred setup; calling setupFab twice before the view exists keeps only
     * the second.
     */
    private var pendingFabSetup: Runnable? = null

    final override val defaultMode: SelectionMode = SelectionMode.ALWAYS_BUT_LAST

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the stub is already in the view, then is cleared so a
        // later view creation does not inflate it again.
        pendingFabSetup?.run()
        pendingFabSetup = null
    }

    // -1503 and -1502 are the reserved view types of the loading cell and the placeholder row
    final override fun getItem2(viewType: Int): BaseItemView =
        when (viewType) {
            -1503 -> LoadingCell(context)
            -1502 -> PlaceholderRowView(context)
            else -> createHolder(viewType)
        }

    final override fun replaceItems(items:  ArrayList<PagingItem>?, preserveScroll: Boolean) {
        super.replaceItems(items, preserveScroll)
        // Forced show
        fab?.run {
            // Only an INVISIBLE menu is shown; a pending hide animation is cancelled first so it
            // does not play over the show.
            if (!items.isNullOrEmpty() && this.visibility == View.INVISIBLE) {
                this.outAnimation.value.cancel()
                this.startAnimation(inAnimation.value)
                this.visibility = View.VISIBLE
            }
        }
    }

    final override fun addItems(items:  ArrayList<PagingItem>) {
        super.addItems(items)
        // Forced show
        fab?.run {
            if (items.isNotEmpty() && this.visibility == View.INVISIBLE) {
                this.outAnimation.value.cancel()
                this.startAnimation(inAnimation.value)
                this.visibility = View.VISIBLE
            }
        }
    }

    final override fun removeItem(item: PagingItem) {
        super.removeItem(item)
        // Forced show
        fab?.run {
            // Unlike replace and add, removal shows the menu even if the list is now empty.
            if (this.visibility == View.INVISIBLE) {
                this.outAnimation.value.cancel()
                this.startAnimation(inAnimation.value)
                this.visibility = View.VISIBLE
            }
        }
    }

    fun setupFab(title: String, onItemClick: FabActionMenu.ActionClickListener) {
        val setup = Runnable {
            val stub = view?.findViewById<ViewStub>(R.id.fab_stub) as ViewStub
            fab = (stub.inflate() as FabActionMenu).apply {
                this.actionsFormat = 1
                this.setFabItem(FabItem(title = title, icon = null))
                this.setOnItemClickListener(onItemClick)
                // Initially hidden
                if (visibility != View.INVISIBLE) visibility = View.INVISIBLE
                recyclerView?.let {
                    this.attachToRecyclerView(it)
                }
            }
        }
        // Both conditions are needed: the stub lookup goes through view, which is null before
        // onViewCreated.
        if (isAdded && view != null) {
            setup.run()
        } else {
            pendingFabSetup = setup
        }
    }

}
