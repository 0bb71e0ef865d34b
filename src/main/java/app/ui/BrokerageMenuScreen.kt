/*
 * Shows the brokerage menu as a list of feature rows. With a valid session it shows the main menu
 * filtered by feature flags, and some entries are pointed at SpidLoadingActivity3 when server
 * features allow it. Without a session it shows the finance-only menu, unfiltered. Both lists live
 * in the companion, so they are built once per process and shared by every instance. Changes made
 * in onViewReady therefore carry over to later screens. Tapping a row launches its data when that
 * data is an ActivityLauncher.
 */
package app.ui

import com.cic_prod.bad.R

@ScreenInfo(2131821409, 2131821557)
class BrokerageMenuScreen : WrappedListFragment() {

    companion object {

        /**
         * Before init runs, indices 0 to 7 are accounts, search, place order, follow order, fast
         * info, stock list, indices and assistance.
         */
        private val mainMenuItems: ArrayList<FeatureScreen> = arrayListOf(
                FeatureScreen(AppContext.instance.getString(R.string.title_activity_accounts_list),
                        R.drawable.re_menu_ic_brokerage_title_portfolio,
                        AccountChoiceActivity::class.java,
                        Feature.BROKERAGE_ACCOUNTS_OVERVIEW),
                FeatureScreen(AppContext.instance.getString(R.string.title_brokerage_search),
                        R.drawable.menu_ic_brokerage_search,
                        TabbedSearchActivity::class.java,
                        Feature.BROKERAGE_SEARCH),
                FeatureScreen(AppContext.instance.getString(R.string.title_place_order),
                        R.drawable.re_menu_ic_brokerage_place_order,
                        SecuritySearchActivity::class.java,
                        Feature.BROKERAGE_CREATE_ORDER),
                FeatureScreen(AppContext.instance.getString(R.string.title_follow_order),
                        R.drawable.re_menu_ic_brokerage_follow_order,
                        AccountChoiceRedirectActivity::class.java,
                        Feature.BROKERAGE_FOLLOW_ORDER),
                FeatureScreen(AppContext.instance.getString(R.string.title_options_fast_info),
                        R.drawable.re_menu_ic_brokerage_info_flash,
                        DepechesTabActivity::class.java,
                        Feature.FINANCE),
                FeatureScreen(AppContext.instance.getString(R.string.title_option_stock_list),
                        R.drawable.re_menu_ic_brokerage_stock_list,
                        PalmaresMenuActivity::class.java,
                        Feature.FINANCE),
                FeatureScreen(AppContext.instance.getString(R.string.title_options_indices),
                        R.drawable.re_menu_ic_brokerage_stock_index,
                        IndicesListActivity::class.java,
                        Feature.FINANCE),
                FeatureScreen(AppContext.instance.getString(R.string.title_brokerage_assistance),
                        R.drawable.re_menu_ic_brokerage_assistance,
                        AssistanceMessageActivity::class.java,
                        Feature.BROKERAGE_HELP)
        )

        /**
         * Shown only without a valid session; these rows are not checked against FeatureFlags.
         */
        private val financeMenuItems: ArrayList<FeatureScreen> = arrayListOf(
                FeatureScreen(AppContext.instance.getString(R.string.title_options_fast_info),
                        R.drawable.re_menu_ic_brokerage_info_flash,
                        DepechesTabActivity::class.java,
                        Feature.FINANCE),
                FeatureScreen(AppContext.instance.getString(R.string.title_option_stock_list),
                        R.drawable.re_menu_ic_brokerage_stock_list,
                        PalmaresMenuActivity::class.java,
                        Feature.FINANCE),
                FeatureScreen(AppContext.instance.getString(R.string.title_options_indices),
                        R.drawable.re_menu_ic_brokerage_stock_index,
                        IndicesListActivity::class.java,
                        Feature.FINANCE)
        )

        /**
         * Companion initializers run in textual order, so both lists already exist here.
         */
        init {
            // the same entry is shared by both menus
            val videoItem = FeatureScreen(AppContext.instance.getString(R.string.title_option_video),
                    R.drawable.re_menu_ic_brokerage_video,
                    VideosMenuActivity::class.java,
                    Feature.FINANCE)

            // Index 5 puts video between fast info and stock list, giving nine entries.
            mainMenuItems.add(5, videoItem)

            // Index 1 gives fast info, video, stock list, indices, matching the order in the main
            // menu.
            financeMenuItems.add(1, videoItem)
        }
    }

    override fun onViewReady() {
        val fs = if (SessionManager.isValid()) {
            // Writes into the shared entries on every call. Nothing resets them when a feature is
            // absent, so an earlier redirect stays for the life of the process.
            mainMenuItems.forEach { feat ->
                when (feat.feature) {
                    Feature.BROKERAGE_ACCOUNTS_OVERVIEW -> {
                            if (FeatureUtils.containsFeature("SPID_BROKERAGE_PORTFOLIO")) {
                                feat.activityClass = SpidLoadingActivity3::class.java
                                feat.intent = SpidLoadingActivity3.intentWithDefaults(requireContext(), AppContext.instance.getString(R.string.title_activity_accounts_list_brokerage))
                            }
                    }
                    // Search and create order check the same feature, get the same title and both
                    // reset AlertFormState.
                    Feature.BROKERAGE_SEARCH,
                    Feature.BROKERAGE_CREATE_ORDER -> {
                            if (FeatureUtils.containsFeature("SPID_BROKERAGE_SEARCH_VALUE")) {
                                AlertFormState.getInstance().reset()
                                feat.activityClass = SpidLoadingActivity3::class.java
                                feat.intent = SpidLoadingActivity3.intentWithDefaults(requireContext(), AppContext.instance.getString(R.string.title_activity_brokerage_search))
                            }
                    }
                    else -> {}
                }
            }
            // The visible set is decided by FeatureFlags, separately from the FeatureUtils checks
            // that only change where an entry leads.
            mainMenuItems.filter { FeatureFlags.hasFeature(it.feature) }
        } else {
            financeMenuItems
        }
        // Every row gets the same view type value, and createHolder ignores it anyway.
        replaceItems(ArrayList(fs.map { PagingItem(-5501, it, true) }), true)
    }

    override fun createHolder(viewType: Int): BaseItemView = ImageRowView(requireContext())

    /**
     * Row data that is not an ActivityLauncher is ignored.
     */
    override fun bindItem3(itemData: Any?, holder: PagingViewHolder, item: PagingItem) {
        (itemData as? ActivityLauncher)?.start(activity)
    }
}
