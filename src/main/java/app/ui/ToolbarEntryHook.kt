/*
 * On each activity resume, adds an entry button to the activity's toolbar when allowed, and wires
 * any entry button found to open ShareActivity. A SingleContentActivity is excluded when its
 * current response's link URL starts with one of three configured prefixes. Any other activity is
 * excluded when its class is, or extends, a class in the exclusion list. Both paths also require
 * the feature flag.
 */
package app.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.cic_prod.bad.R

class ToolbarEntryHook : LifecycleCallbacks {

    // Activities on which the entry button is never shown
    private val activityClasses by lazy {
        // Built on first use; two entries come from getFeatureActivityClass calls rather than
        // fixed classes.
        arrayListOf(
            HomeActivity::class.java,
            AdvisorRouter().getFeatureActivityClass(FeatureTarget.ADVISOR_ACTIVITY),
            IntentFactory().getFeatureActivityClass(FeatureTarget.LOCATOR_ACTIVITY),
            MenuActivity::class.java,
            SpidLoadingActivity::class.java,
            TermsReadOnlyActivity::class.java,
            OnboardingActivity::class.java,
            FingerprintOnboardingActivity::class.java,
            OnboardingScreen2::class.java,
            ParticipantDetailActivity::class.java,
            CategorizeTabFragment::class.java,
            PushTutorialActivity::class.java,
            SpidEnrollActivity::class.java,
            AnalyticsDetailActivity::class.java,
            CacheActivity::class.java,
            AccountDetailActivity::class.java,
            AccountRouterActivity::class.java,
            AccountActionsActivity::class.java,
            PfmSearchActivity::class.java
        )
    }
    /**
     * Read from resources when the hook is constructed, so EIApplication.instance must already be
     * set.
     */
    private val urlPatterns = arrayListOf(
        EIApplication.instance.getString(R.string.site_espaceperso_url),
        EIApplication.instance.getString(R.string.mail_url),
        EIApplication.instance.getString(R.string.hello_bank_url)
    )

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        activity.findViewById<Toolbar>(R.id.toolbar)?.let {
            // Checking for an existing ircc_entry keeps repeated resumes from inflating a second
            // button into the same toolbar.
            if (shouldShowEntry(activity) && it.findViewById<View>(R.id.ircc_entry) == null) {
                it.visibility = View.VISIBLE
                LayoutInflater.from(activity).inflate(R.layout.re_molecule_ircc_entry_button, it as ViewGroup)
            }
        }
        // Runs even when nothing was just added, so a button from an earlier resume or from the
        // activity's own layout also gets the listener.
        activity.findViewById<View>(R.id.ircc_entry)?.setOnClickListener { view ->
            activity.startActivity(ShareActivity.createIntent(view.context))
        }
    }

    private fun shouldShowEntry(activity: Activity): Boolean {
        return if (activity is SingleContentActivity) {
            // A null response, link or URL counts as no match, so such a screen shows the entry
            // whenever the flag allows.
            urlPatterns.none { activity.currentResponse()?.fromLink?.url?.let { url -> url.startsWith(it) } == true } && FeatureFlags.hasIrccFeature(true)
        } else {
            // isAssignableFrom also excludes subclasses of listed classes.
            activityClasses.firstOrNull { it.isAssignableFrom(activity.javaClass) } == null && FeatureFlags.hasIrccFeature(true)
        }
    }

}
