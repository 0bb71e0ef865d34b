/*
 * Hosts the "Comptes & Cartes" tab screen and routes single accounts to their detail screens.
 * createIntent picks the visible tabs from feature flags and keeps them in a companion-level list,
 * so the pager positions match that list. setupPeriodFilter, onNewIntent and getTabTypes then read
 * the same list, which means createIntent must run before them. When PFM is enabled, onCreate
 * registers a listener on the PFM status stream, and each event it receives sets up the period
 * filter. That filter saves the chosen period in SecondaryCache until onDestroy unregisters the
 * listener and disposes the filter subscription.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R
import com.ei.controls.activities.ReTabsFragmentActivity
import io.reactivex.disposables.Disposable
import app.ui.TabType as AnalyticsTracker

/**
 * Activity for Account tabs - Account, Cards, and PFM (if subscribed)
 *
 */
class AccountTabsActivity : TabsActivity({ "Comptes & Cartes" }, R.layout.re_activity_layout_tabs_with_bottom_bar) {

    // Holds the period filter subscription created in setupPeriodFilter; onDestroy disposes it.
    private var disposable: Disposable? = null

    private val viewModel: PfmRepository by lazy {
        PfmRepository()
    }

    companion object {
        /**
         * Shared by every instance of this screen, and its order gives the tab order in the pager.
         */
        private var visibleTabs: ArrayList<AnalyticsTracker>? = null

        /**
         * Opens a loading screen that POSTs the webid to the relative webid path.
         */
        fun openWebidScreen(context: Context, webid: String) {
            val linkItem = LinkItem(
                    url = EIApplication.instance.getString(R.string.path_webid),
                    method = WebServiceRequest.HttpMethod.POST,

                    type = LinkItem.LinkType.RELATIVE,
                    parameters = hashMapOf("webid" to webid))
            context.startActivity(SpidLoadingActivity3.SpidLoadingLauncher.newIntent(context, linkItem))
        }


        /**
         * Chooses the screen from appCode. Any case that does not return falls through to the
         * account router at the bottom, so the router is the default. Example: appCode 1 with
         * creditCardDestination null reaches no inner case and opens the router.
         */
        fun routeToScreen(context: Context, account: Account, creditCardDestination: Int? = null) {
            when (account.appCode) {
                -2 -> return
                // Codes 5 and 7 open the webid web screen instead of a native screen.
                5, 7 -> {
                    openWebidScreen(context, account.webid)
                    return
                }
                13 -> {
                    context.startActivity(AccountRouterActivity.Launcher.createIntent(context, account))
                    return
                }
                1, 9 -> {
                    // Only the two listed destinations open the cards screen, with "M" or "M-1".
                    // Any other value, including null, falls through to the router.
                    when (creditCardDestination) {
                        -5512 -> {
                            context.startActivity(CardsActivity.Launcher
                                    .createIntent(context, account, "M"))
                            return
                        }
                        -5513 -> {
                            context.startActivity(CardsActivity.Launcher
                                    .createIntent(context, account, "M-1"))
                            return
                        }
                    }
                }
                10 -> {
                    // When this feature is on, it takes precedence over the checks below and opens
                    // a web detail page for the contract.
                    if (FeatureUtils.containsFeature("SPID_CREDIT_CARD_ACCOUNT_DETAIL")) {
                        val linkItem = LinkItem(
                                url = EIApplication.instance.getString(R.string.path_credit_cards_detail),
                                method = WebServiceRequest.HttpMethod.GET,

                                type = LinkItem.LinkType.RELATIVE,
                                parameters = hashMapOf("refctr_inn_val" to (account.internalContractRef
                                        ?: "")))
                        context.startActivity(SpidLoadingActivity3.SpidLoadingLauncher.newIntent(context, linkItem))
                        return
                    }
                    val accountStreams = AccountStreams()
                    // Example: with CREDIT_CARD_PFM on and the account selected in AccountStreams,
                    // this check fails, so control falls through to the router. In every other
                    // case the account details screen opens.
                    if (!(FeatureUtils.containsFeature("CREDIT_CARD_PFM") && accountStreams.isAccountSelected(account))) {
                        context.startActivity(AccountDetailsActivity.Factory.createIntent(context, account))
                        return
                    }
                }
            }
            context.startActivity(AccountRouterActivity.Launcher.createIntent(context, account))
        }

        /**
         * ACCOUNT is always the first tab, CARD follows only when the CREDIT_CARDS feature is on,
         * and the three PFM tabs follow when PFM is available. Example: CREDIT_CARDS on and no PFM
         * gives [ACCOUNT, CARD], which is two tabs.
         */
        fun createIntent(context: Context): Intent {
            visibleTabs = arrayListOf(AnalyticsTracker.ACCOUNT)

            if (FeatureUtils.containsFeature("CREDIT_CARDS")) visibleTabs?.add(AnalyticsTracker.CARD)
            if (FeatureFlags.hasPfmFeature(true)) {
                visibleTabs?.addAll(listOf(AnalyticsTracker.SPENDINGS, AnalyticsTracker.INCOME, AnalyticsTracker.BALANCE))
            }

            // A single ACCOUNT tab skips the tab host entirely and opens AccountsTab directly.
            return if (visibleTabs?.size == 1) {
                Intent(context, AccountsTab::class.java)
            } else {
                // Each tab type provides its fragment class, the string resource for its title and
                // its arguments. If the mapped list cannot be cast to ArrayList, an empty tab list
                // is used.
                ReTabsFragmentActivity.IntentBuilder.createIntent(context,
                        AccountTabsActivity::class.java,
                        (visibleTabs?.map { ReTabsFragmentActivity.ReTab(it.clazz as Class<out Fragment>, EIApplication.instance.getString(it.tabNameId), it.arguments) }
                                as? ArrayList<ReTabsFragmentActivity.ReTab>) ?: ArrayList())
            }
        }

        fun getTabTypes() = visibleTabs

        /**
         * Restores the cached period, using ONE_MONTH when nothing is cached, and binds it with
         * the custom period from the repository. The rest runs only when both the tab list and the
         * pager exist.
         */
        fun setupPeriodFilter(activity: AccountTabsActivity, hasPfmSubscription: Boolean) {
            val periodFilterView = activity.findViewById<PeriodFilterView>(R.id.period_filter_tabs_layout)
            val selectedPeriod = SecondaryCache["PFM_SELECTED_PERIOD_CACHE_ID"] as PeriodType? ?: PeriodType.ONE_MONTH

            val customPeriod = activity.viewModel.getCustomPeriod()

            periodFilterView.bind(selectedPeriod, customPeriod, activity.supportFragmentManager)

            val fragments = visibleTabs
            val pager = activity.viewPager

            if (fragments != null && pager != null) {
                periodFilterView.visibility = View.VISIBLE

                // Indexing by pager position relies on the tabs having been built from visibleTabs
                // in the same order.
                val currentTab = fragments[pager.currentItem]
                val hideTopBar = PeriodFilterView.getTopMargin(periodFilterView)
                // A nonzero top margin from getTopMargin sets slideOut; a zero margin sets
                // slideIn.
                val slideOut = hideTopBar != 0
                val slideIn = hideTopBar == 0
                val shouldBeSlided = PeriodFilterView.isDimmedCategory(currentTab, hasPfmSubscription)


                if (shouldBeSlided && slideOut) {
                    when {
                        // When the view has not been measured yet (height 0), the action is
                        // deferred to a pre-draw listener instead of animating now.
                        periodFilterView.height == 0 -> periodFilterView.viewTreeObserver.addOnPreDrawListener(PeriodFilterView.PreDrawDetacher(periodFilterView))
                        else -> periodFilterView.slideIn()
                    }

                } else if (slideIn && !shouldBeSlided) {
                    periodFilterView.viewTreeObserver.addOnPreDrawListener(PeriodFilterView.PreDrawSlideIn(periodFilterView))
                }

                // Hide the filter from accessibility services when it does not apply to the current tab
                periodFilterView.importantForAccessibility =
                        if (PeriodFilterView.isDimmedCategory(fragments[pager.currentItem], hasPfmSubscription)) View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                if (Build.VERSION.SDK_INT >= 19) {
                    periodFilterView.importantForAccessibility =
                            if (!PeriodFilterView.isDimmedCategory(fragments[pager.currentItem], hasPfmSubscription)) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                            else View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }

                // Applies the same decision again on each page change, using the same tab list and
                // subscription flag.
                pager.addOnPageChangeListener(PeriodFilterView.PageChangeListener(periodFilterView, fragments, pager, hasPfmSubscription))

                // Each emitted filter with a period is saved in the cache. A CUSTOM period also
                // saves its start and end dates as a pair under a separate key.
                activity.disposable = periodFilterView.subject?.subscribe { filter ->
                    val period = filter?.period
                    if (period != null) {
                        SecondaryCache["PFM_SELECTED_PERIOD_CACHE_ID"] = period
                    }
                    if (filter?.period == PeriodType.CUSTOM) {
                        SecondaryCache["PFM_CUSTOM_PERIOD_CACHE_ID"] = Pair(filter.dateStart, filter.dateEnd)
                    }
                }
            }
        }
    }
    
    // Treats the user as subscribed only when the response is a PfmInitHolder, its user state is
    // pfm_enabled and it is not in maintenance mode. Any other response gives false, and the
    // filter is still set up.
    private val pfmInitListener = object : EventDispatcher() {
        override fun handleEvent(key: StreamKey, result: SuccessResponse) {
            val hasPfmSubscription = (result.response as? PfmInitHolder)?.let {
                (it.pfmInit.userInfos == UserSettings.UserInfoState.pfm_enabled &&
                        !it.pfmInit.isInMaintenanceMode)
            } ?: false
            setupPeriodFilter(this@AccountTabsActivity, hasPfmSubscription)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered only when PFM is available, while onDestroy unregisters it in
        // every case.
        if (FeatureFlags.hasPfmFeature(true)) {
            ScreenRegistry.registerActivity(this, PfmRepository.getStatusStream(AnalyticsTracker.ACCOUNT.name), pfmInitListener)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A SPID response delivered to the running activity is forwarded to the CARD tab's
        // fragment.
        val spidResponse = intent?.getSerializableExtra("SPID_RESPONSE_EXTRA") as? SpidResponse
        if (spidResponse != null) {
            //Apply response
            val pager = viewPager
            val adapter = pager?.adapter as FragmentPageAdapter?

            val fragment = adapter?.getFragmentAt(visibleTabs?.indexOf(AnalyticsTracker.CARD)?.takeIf { it >= 0 }
                    ?: 0) as? ContentFragment
            fragment?.applyResponse(spidResponse)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ScreenRegistry.unregisterActivity(this, PfmRepository.getStatusStream(AnalyticsTracker.ACCOUNT.name))
        // Stops period updates from reaching the cache after the screen is gone.
        disposable?.dispose()
    }

}
