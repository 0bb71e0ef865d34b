package app.ui

import com.cic_prod.bad.R

/** The tabs of the accounts screen, in their display order; [screenNameRes] names the tab's screen in analytics (0: none). */
enum class TabType(private val screenNameRes: Int = 0) {
    ACCOUNT,
    CARD,
    SPENDINGS,
    INCOME,
    BALANCE(R.string.ga_scr_pfm_balance);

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
