package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

/**
 * The tabs of the accounts screen, in their display order: [clazz] is the tab's fragment, [tabNameId] its
 * title; [screenNameRes] names the tab's screen in analytics (0: none).
 */
enum class TabType(val clazz: Class<out Fragment>, val tabNameId: Int, private val screenNameRes: Int = 0) {
    ACCOUNT(AccountsFragment::class.java, R.string.title_activity_accounts_list),
    /** AccountTabsActivity.onNewIntent hands this tab's fragment the SPID response, so it is a ContentFragment. */
    CARD(ContentFragment::class.java, R.string.re_tab_cards_title),
    SPENDINGS(PfmCategoryStatsFragment::class.java, R.string.account_operations_tab_debit_headerTitle),
    INCOME(PfmCategoryStatsFragment::class.java, R.string.account_operations_tab_credit_headerTitle),
    /** No category id: CategoryTabsFragment.fromId reads that as BALANCE. */
    BALANCE(BalanceFragment::class.java, R.string.pfm_balance_title, R.string.ga_scr_pfm_balance);

    /** The tab fragment's arguments, a new Bundle each call: the spendings and income tabs show their root category. */
    val arguments: Bundle?
        get() = when (this) {
            SPENDINGS -> PfmCategoryStatsFragment.forCategory(RootCategory.SPENDINGS)
            INCOME -> PfmCategoryStatsFragment.forCategory(RootCategory.INCOME)
            else -> null
        }

    /** Tracks the tab's screen view under the given subspace and space names. */
    fun sendAnalytics(subspaceRes: Int, spaceRes: Int) {
        if (screenNameRes != 0) AnalyticsTracker3.buildScreenView(screenNameRes, subspaceRes, spaceRes)
    }

    /** Tracks an event on the tab's screen: [categoryRes] and [actionRes] name it, [label] (null: empty) details it. */
    fun sendAnalytics(categoryRes: Int, actionRes: Int, label: String?) {
        if (screenNameRes == 0) return
        val app = EIApplication.instance
        AnalyticsTracker3.trackEventShort(app.getString(categoryRes), app.getString(actionRes), label.orEmpty(), app.getString(screenNameRes))
    }
}
