/*
 * Lists the cards held by AnalyticsTrackerUtils, rebuilt on each resume so cleared or new cards
 * show up, and opens the detail screen for a card when bindItem3 is called for its item.
 */
package app.ui

class CacheListFragment : RecyclerFabFragment() {
    override fun onResume() {
        super.onResume()
        replaceItems(
                ArrayList<PagingItem>().apply {
                    addAll(
                            AnalyticsTrackerUtils.getCardList()
                                    .map { PagingItem(-5501, it, true) }
                                    .toList()
                    )
                },
                true
        )
    }

    override fun createHolder(viewType: Int): BaseItemView {
        return TrackingCardClickableView(context)
    }

    override fun bindItem3(value: Any?, cell: PagingViewHolder, listItem: PagingItem) {
        // A value that is not an AnalyticsCard is passed on as null.
        startActivity(AnalyticsDetailActivity.createIntent(context, value as? AnalyticsCard))
    }

}
