package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

/**
 * One tab of the branch list: the searched points of interest of one channel type, each shown as
 * a branch card that opens the branch's details. Made with a title (a single tab in place of the
 * tabs), the title heads the list.
 */
class TabItem : DetailFragment(), BranchLocator {

    override fun filterType(): ChannelType? = arguments?.getSerializable(TYPE_EXTRA) as? ChannelType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The filtered search the list screen has just loaded; a null stream shows nothing.
        PoiStreamProvider().createFilteredPoisStream()?.let {
            StreamCache.subscribeWithDefaults(it, object : EventDispatcher() {
                override fun handleEvent(key: StreamKey, result: SuccessResponse) {
                    showBranches(result.response as? List<*>)
                }
            })
        }
    }

    private fun showBranches(pois: List<*>?) {
        clearElements()
        arguments?.getString(TITLE_EXTRA)?.let { addElement(ListSubheader(it)) }
        val filter = BranchTypeFilter(this)
        pois?.filterIsInstance<Branch>()?.filter(filter)?.forEach { branch ->
            addElement(BranchCardItem(branch) {
                context?.let { startActivity(BranchDetailsHost.IntentFactory.createBranchIntent(it, branch)) }
            })
        }
    }

    /** A branch card (name, distance, address) as an element of the list. */
    private class BranchCardItem(private val branch: Branch, private val onClick: () -> Unit) :
        BaseItem(R.layout.re_organism_branch_focus_card) {
        override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View =
            BranchFocusCard(inflater.context).also { card ->
                // a cell takes its click listener when bound as a clickable item (BaseItemView.bind)
                card.setOnClickListener { onClick() }
                card.bind(PagingItem(0, branch, true), null, null, null, null)
                view = card
            }
    }

    companion object {
        private const val TYPE_EXTRA = "TYPE_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        /** The tab of [type], without a title (the tab strip shows it). */
        fun createForType(type: ChannelType): TabItem = create(type, null)

        /** The list of [type] alone, headed by [title]. */
        fun create(type: ChannelType, title: String?): TabItem =
            BaseFragment.instantiateFragmentWithArgs(TabItem::class.java, Bundle().apply {
                putSerializable(TYPE_EXTRA, type)
                putString(TITLE_EXTRA, title)
            })
    }
}
