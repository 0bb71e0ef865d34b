/*
 * Lists the user's RIBs grouped by type label and opens a RIB's detail. onCreate subscribes
 * ribController to the RIB stream. The controller passes the loaded map to populateRibs, which
 * fills the list or opens the single RIB directly. showRib picks how the detail appears: it
 * replaces this fragment in its parent container, shows it inside a SingleFragmentActivity4 host,
 * or starts RibDetailRoute.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R

@FragmentLabel(labelRes = 2131821500)
class RibListFragment : RecyclerFabFragment() {

    /**
     * The error presenter's retry calls reloadRibs. The empty state is chosen when the map holds
     * no entries.
     */
    var ribController: EventDispatcher = RibListCallback(
        this,
        ErrorPresenter(this, {reloadRibs(this)}),
        LoadingDialogController(this),
        EmptyStateDelegate(this, {_, response -> (response.response as RibIbanMap).ribIbans.isEmpty()})
    )
    private var emptyView: ListHeader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StreamCache.instance.subscribeWithDefaults(RibIbanRepository().getRibIbanList(), ribController)
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.createView(inflater, container, savedInstanceState)?.apply {
            if(inflater !== null) {
                // The header is hidden on creation; populateRibs makes it visible.
                val layoutView = findViewById<ViewStub>(R.id.lisa_holder_stub).inflate()
                (layoutView as? ViewGroup)?.also {
                    emptyView = ListHeader(getString(2131823454)).apply {
                        visible = false
                        view?.visibility = View.GONE
                    }.also {header -> it.addView(header.render(inflater, it)) }
                }
            }
        }
    }

    override fun createHolder(viewType: Int): BaseItemView {
        // -1500 is the view type populateRibs gives to type-label rows.
        return if (viewType == -1500) {
            BadTextViewHolder(context)
        } else {
            AccountViewHolder(context)
        }
    }

    override fun bindItem3(item: Any?, holder: PagingViewHolder, listItem: PagingItem) {
        // Pushes the detail onto the back stack rather than replacing this list.
        showRib(item as BankAccount, addToStack = true, replaceInContainer = false)
    }

    override fun isSelectionEnabled(): Boolean {
        return true
    }

    companion object {
        internal fun reloadRibs(n: RibListFragment) {
            StreamCache.instance.subscribeWithDefaults(RibIbanRepository().getRibIbanList(), n.ribController)
        }

        internal fun populateRibs(n: RibListFragment, items: Map<String, List<BankAccount>>) {
            // J'ai un RIB unique! Ouvrons le directement.
            if (items.values.flatten().size == 1) {
                // Replaces the list without a back-stack entry, so going back skips it.
                n.showRib(items.values.flatten().first(), addToStack = false, replaceInContainer = true)
                return
            }

            if(items.isNotEmpty()) {
                n.emptyView?.apply {
                    visible = true
                    view?.visibility = View.VISIBLE
                }
            }

            val listItems = ArrayList<PagingItem>()
            // Each type label comes first as a row, followed by one row for each of its RIBs.
            items.forEach { (typeLabel, ribs) ->
                listItems.add(PagingItem(-1500, typeLabel, false))
                ribs.forEach { listItems.add(PagingItem(-5501, it, true)) }
            }
            n.replaceItems(listItems, true)
        }
    }

    private fun showRib(rib: BankAccount, addToStack: Boolean, replaceInContainer: Boolean) {
        val webid = rib.webid
        val label = rib.label
        val owner = rib.owner

        // If any of the three values is null, nothing is shown.
        if(webid !== null && label !== null && owner !== null) {
            if(replaceInContainer) {
                val fm = fragmentManager
                // The detail takes the id of this fragment's parent view. If that id or the
                // fragment manager is missing, the method returns without showing anything.
                val containerId = (view?.parent as? View)?.id

                if(fm !== null && containerId !== null) {
                    // Si l'état est déjà sauvegardé, commit() échoue : on réessaie sans vérification d'état.
                    try {
                        FragmentReplacer.replace(fm, RibDetailFragment.newInstance(webid, label, owner), containerId = containerId).commit()
                    } catch (e: Exception) {
                        FragmentReplacer.replace(fm, RibDetailFragment.newInstance(webid, label, owner), containerId = containerId).commitAllowingStateLoss()
                    }
                }
                return
            }

            // Inside a SingleFragmentActivity4 the detail is swapped in place; any other host
            // starts a new activity instead.
            if (activity is SingleFragmentActivity4) {
                (activity as? AppCompatActivity)?.let { activity ->
                    AppHelpers.showFragment(activity, RibDetailFragment.newInstance(webid, label, owner), addToStack)
                }
            } else {
                val intent = RibDetailRoute.createIntent(requireContext(), webid, label, owner)
                startActivity(intent)
            }
        }
    }
}
