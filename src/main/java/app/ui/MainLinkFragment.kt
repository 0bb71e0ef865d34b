/*
 * Supplies the paged list's placeholder and loading rows and its refresh colour, and turns item
 * clicks into a main link view filled with floating action items. A click on one action shows a
 * single item that dispatches that action's link; a click on a group shows one item per action and
 * routes clicks to FragmentItemClickListener. Both paths then pass the view to setEmptyView, which
 * also attaches it to the recycler view when one exists.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Paged list fragment whose main link view offers the page's actions as floating action items.
 */
open class MainLinkFragment : PagedSelectionFragment() {

    final override fun createEmptyView(context: Context): ItemViewHolder {
        return PlaceholderRowView(context)
    }

    final override fun createLoadingView(context: Context): ItemViewHolder {
        return LoadingCell(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ElevationHelper.applyElevation(this, pageHolder?.view)
    }

    final override fun onRefreshLayoutReady(swipeRefresh: SwipeRefreshLayout) {
        super.onRefreshLayoutReady(swipeRefresh)
        swipeRefresh.setColorSchemeResources(R.color.re_selected_action)
    }

    final override fun onItemClicked(action: Action, view: View) {
        val actionView = view.findViewById<ItemClickHelper>(R.id.main_link)
        // Views without a main_link child are ignored, and no empty view is set.
        if (actionView != null) {
            actionView.visibility = View.VISIBLE
            actionView.setFabItem(AppHelpers.createFabItem(action, getContext()))
            actionView.setOnItemClickListener(object: ItemClickHelper.ActionClickListener {
                override fun onActionClick(itemView: View, actionId: Int) {
                    val link = action.link
                    // An action without a link makes the click do nothing.
                    if (link != null) {
                        LinkDispatcher.dispatchLink(link, this@MainLinkFragment)
                    }
                }
            })
            setEmptyView(actionView)
        }
    }

    final override fun onItemsClicked(groupAction: Action, actions: ArrayList<Action>, view: View) {
        val actionView = view.findViewById<ItemClickHelper>(R.id.main_link)
        if (actionView != null) {
            actionView.visibility = View.VISIBLE
            actionView.moreActionText = groupAction.title
            // A group of three or more actions gives 1, while a group of one or two gives 3.
            actionView.showActions = if (actions.size > 2) 1 else 3
            val fabItems = ArrayList<FabItem>()

            for (a in actions) {
                fabItems.add(AppHelpers.createFabItem(a, getContext()))
            }
            actionView.setFabItems(fabItems)
            actionView.setOnItemClickListener(FragmentItemClickListener(actions, this))
            setEmptyView(actionView)
        }
    }

    final override fun setEmptyView(itemView: View) {
        super.setEmptyView(itemView)
        val recyclerView = this.recyclerView
        if (recyclerView != null) {
            // A view that is not an ItemClickHelper gets only the superclass handling and is not
            // attached.
            val clickHelper = itemView as? ItemClickHelper
            clickHelper?.attachToRecyclerView(recyclerView)
        }
    }
}
