/*
 * Lists the available menu features as rows of a single view type, each drawn by a
 * ContentImageView; binding a NavEntry item logs its analytics and starts its intent.
 */
package app.ui

@TrackedScreen(screenName = 2131821297, subspace = 2131821295, space = 2131821296)
class MenuFragment : WrappedListFragment() {
    override fun onViewReady() {
        val data = MenuFeatures.Registry.availableFeatures().map { ListItem(-5501, it, true) }
        replaceItems(ArrayList(data), true)
    }

    override fun createHolder(viewType: Int) = ContentImageView(requireContext())

    override fun bindItem3(item: Any?, holder: CellData, listItem: ListItem) {
        if (item is NavEntry) {
            item.logAnalytics(false)
            startActivity(item.intent)
        }
    }
}
