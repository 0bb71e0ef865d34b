/*
 * Hosts two full-screen tabs, branches first and then ATMs, each a TabItem for its channel type;
 * BranchListFragment uses it when a list has both types.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R

class BranchTabsFragment : DetailFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val topLevelTabs = listOf(
                Pair(Dialogs.getStringSafe(this, R.string.lisa_item_tab_branches_title), TabItem.createForType(ChannelType.BRANCH)),
                Pair(Dialogs.getStringSafe(this, R.string.lisa_item_tab_atm_title), TabItem.createForType(ChannelType.ATM)))
        val fragment = FullscreenEmbeddedTabs(childFragmentManager, topLevelTabs)

        addElementAt(fragment, null)
    }

    override fun getLayoutId(): Int =
        R.layout.re_fragment_detail_compact

    companion object {

        fun create(): BranchTabsFragment {
            // Built through instantiateFragment and cast back to this type.
            return instantiateFragment(BranchTabsFragment::class.java) as BranchTabsFragment
        }
    }
}
