/*
 * Loads PFM state with loadPushPreferences as soon as the fragment is created, then on success
 * opens a destination and finishes its activity. RedirectHandler chooses the SPID loading screen
 * for a first visit, the two-tab filter screen, or a single unchecked or categorize screen based
 * on the counters. Errors go to ErrorPresenter, whose retry reruns startRedirect, and loading is
 * shown by LoadingDialogController.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cic_prod.bad.R

class PfmOperationsRedirectFragment : DetailBaseFragment() {

    /**
     * Being lazy, the handler is built on the first startRedirect call and reused by retries.
     */
    private val redirectHandler: RedirectHandler by lazy {
        RedirectHandler(
            ErrorPresenter(
                this,
                { this@PfmOperationsRedirectFragment.startRedirect() }),
            LoadingDialogController(this),
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startRedirect()
    }

    private inner class RedirectHandler(
        listener: EventListener,
        handler: ActionHandler,
    ) : EventDispatcher(listener, handler) {

        override fun handleEvent(key: StreamKey, response: SuccessResponse) {
            var intent: Intent
            val pushPreferencesResponse = response.response as? PfmState
            val cannotStartSpidRedirection =
                !FeatureTabView.FeatureUtils.containsFeature("SPID_PFM_REDIRECTION")
            val isFirstPfmShowWithSpid =
                pushPreferencesResponse != null && !pushPreferencesResponse.hasSeenTuto && !pushPreferencesResponse.hasBeenRedirected
            // The SPID route needs both the feature flag and a PfmState that has neither seen the
            // tutorial nor been redirected. Any other case, including a response that is not a
            // PfmState, falls through to the counter choice.
            if (cannotStartSpidRedirection || !isFirstPfmShowWithSpid) {
                val hasUncheckedOperations = pushPreferencesResponse?.pfmAccountsCounters?.let { it.uncheckedOperationsCount > 0 }
                val hasOperationsToCategorize = pushPreferencesResponse?.pfmAccountsCounters?.let { it.toCategorizeOperationsCount > 0 }
                // Both counters positive opens the tab screen, and only unchecked opens the
                // unchecked list. Everything else, including null counters or both at zero, opens
                // the categorize list.
                intent = if (hasUncheckedOperations == true && hasOperationsToCategorize == true) {
                    PfmFilterTabsActivity.createIntent(AppContext.context)
                } else if (hasUncheckedOperations == true) {
                    OperationsTabFragment.Factory.createUncheckedIntent(AppContext.context)
                } else {
                    OperationsTabFragment.Factory.createCategorizeIntent(AppContext.context)
                }
            } else {
                val str = EIApplication.instance.getString(R.string.core_pfm_tuto_spid_redirect)
                val destination = LinkItem(str, LinkItem.LinkType.RELATIVE)
                intent =
                    SpidLoadingActivity3.SpidLoadingLauncher.newIntent(context, destination)
            }
            // The transition override follows startActivity, and finishing the activity keeps Back
            // from returning to this redirect screen.
            startActivity(intent)
            val activity: Activity? = getActivity()
            if (activity != null) {
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
            }
            val activity2: Activity? = getActivity()
            if (activity2 != null) {
                activity2.finish()
            }
        }
    }

    private fun startRedirect() {
        StreamCache.subscribeWithDefaults(
            CachedStream(
                stream = PfmRepository().loadPushPreferences()
            ),
            redirectHandler)
    }
}
