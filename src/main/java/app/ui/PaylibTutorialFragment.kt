/*
 * Decides whether to open the paylib app at once or show a tutorial, using hasPaylib from the
 * arguments and paylibAvailable from PaylibUtils. When both are true, onCreate opens the app and
 * finishes the activity before any view is shown. Otherwise the view is built and a screen view is
 * tracked, and the validate button later calls the same openPaylibOrStore. That method builds a
 * deep link or explicit intent when the app is available, or a store intent with a referrer when
 * it is not, then tracks an event labelled with the case taken.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

class PaylibTutorialFragment : FormFragment4() {

    private val startedFrom: StartSource? by lazy {
        arguments?.getSerializable("EXTRA_STARTED_FROM") as StartSource?
    }
    private val cardHpan: String? by lazy {
        arguments?.getString("EXTRA_CARD_HPAN")
    }
    /**
     * Falls back to false when arguments are absent; getBoolean also returns false for a missing
     * key.
     */
    private val hasPaylib: Boolean by lazy {
        arguments?.getBoolean("EXTRA_HAS_PAYLIB") ?: false
    }
    /**
     * Read once per fragment instance, so a change in availability while this screen is open is
     * not seen.
     */
    private val paylibAvailable: Boolean by lazy {
        PaylibUtils.isPaylibAvailable
    }

    override fun getLayoutId(): Int {
        return R.layout.lyfpay_paylib_tuto_layout
    }

    override fun onValid() {
        openPaylibOrStore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both flags true the tutorial is skipped entirely.
        if (paylibAvailable && hasPaylib) {
            openPaylibOrStore()
            activity?.finish()
        }
    }

    override fun showErrors(errors: List<Validator>) {}

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.createView(inflater, container, savedInstanceState).also {
            // Mirrors the onCreate check, so a screen view is tracked only when the tutorial is
            // actually displayed.
            if (!paylibAvailable || !hasPaylib) {
                // paylibAvailable true with hasPaylib false gives the not-activated suffix;
                // paylibAvailable false with hasPaylib true gives not-installed; both false gives
                // not-available.
                val analyticsName = if (paylibAvailable) {
                    getString(R.string.analytics_name_lyfpay_tuto) + getString(R.string.analytics_name_paylib_lyfpay_not_activated)
                } else if (hasPaylib) {
                    getString(R.string.analytics_name_lyfpay_tuto) + getString(R.string.analytics_name_paylib_not_installed)
                } else {
                    getString(R.string.analytics_name_lyfpay_tuto) + getString(R.string.analytics_name_paylib_not_available)
                }
                AnalyticsTracker3.trackScreenView(analyticsName,
                                                getString(R.string.analytics_subspace_global_menu),
                                                getString(R.string.analytics_space_Application))
            }
            setTitleAndButton(getString(R.string.cic_pay_line_title))
        }
    }

    private fun openPaylibOrStore() {
        var eventLabel = getString(R.string.analytics_name_lyfpay)
        if (paylibAvailable) {
            // Both the URI string and the explicit intent are filled in below; the API level
            // decides which one is launched.
            val str = StringBuilder(getString(R.string.paylibUri))
            val intent = Intent(Intent.ACTION_VIEW)
                .setClassName(getString(R.string.paylibPackage), getString(R.string.paylibClass))

            if (hasPaylib) {
                eventLabel = getString(R.string.analytics_name_lyfpay_open)
                // From SCIM the card hpan is appended to the URI and set as the extra; a null or
                // empty hpan leaves the extra as an empty string and the URI without it.
                if (startedFrom == StartSource.SCIM) {
                    str.append(getString(R.string.paylibForUri))
                    intent.putExtra(getString(R.string.paylibHpan), "")
                    cardHpan?.takeIf { it.isNotEmpty() }?.let {
                        str.append(it)
                        intent.putExtra(getString(R.string.paylibHpan), it)
                    }
                } else {
                    str.append(getString(R.string.paylibUriLyfpay))
                    intent.putExtra(getString(R.string.paylibLyfpay), "")
                }
            } else {
                eventLabel = getString(R.string.analytics_name_lyfpay) + getString(R.string.analytics_name_paylib_lyfpay_not_activated)
                str.append(getString(R.string.paylibUriHook))
                str.append(getString(R.string.paylibHookActivation))
                intent.putExtra(getString(R.string.paylibHook), getString(R.string.paylibHookActivation))
            }

            // On API 23 and above only the parsed URI is launched as ACTION_VIEW; the explicit
            // intent is used only on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(str.toString())))
            } else {
                // Older versions launch the explicit intent only if it can be resolved
                val packageManager = EIApplication.instance.packageManager
                val activities = packageManager.queryIntentActivities(intent, 0)
                // queryIntentActivities returns an empty list when nothing matches, and then the
                // failure is reported instead of launched.
                val isIntentSafe = activities.size > 0

                if (isIntentSafe) {
                    startActivity(intent)
                } else {
                    AnalyticsTracker3.reportError("Unable to start LyfPay deeplink. Invalid URI : $str or Invalid intent : $intent",
                            LogLevel.ERROR)
                }
            }
        } else {
            // Same not-installed versus not-available split as in createView, keyed on hasPaylib.
            eventLabel =
                    if (hasPaylib) getString(R.string.analytics_name_lyfpay) + getString(R.string.analytics_name_paylib_not_installed)
                    else getString(R.string.analytics_name_lyfpay) + getString(R.string.analytics_name_paylib_not_available)
            var referrer = if (hasPaylib) getString(R.string.uri_paylib_lyfpay_not_activated)
            else getString(R.string.uri_paylib_not_installed)

            val app = EIApplication.instance
            val url = getString(R.string.paylibPackage) + "&referrer=" + referrer
            // prepareReferrer runs before the store intent is started.
            AppHelpers.prepareReferrer()
            IntentUtils.startActivitySafely(app, IntentUtils.createMarketIntent(app, url))
        }

        // Tracked after whichever branch ran, including the unresolved-intent case on older
        // versions.
        AnalyticsTracker3.trackEventWithDefaults(getString(R.string.menu_lyfpay),
            getString(R.string.analytics_name_start_intent),
            eventLabel, null, null, null, 56
        )
    }
}
