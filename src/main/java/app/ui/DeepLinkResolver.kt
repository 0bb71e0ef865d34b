/*
 * Maps navigation destinations for a partner payment app to Android intents, and falls back to the
 * superclass whenever a branch yields no intent. It also supplies an enrolment stream for one
 * feature event and marks Paylib enrolment when an intercepted link signals success. State is
 * shared across calls through the "LYF_PAY_ALREADY_ENROLLED" preference and the TokenHolder
 * singleton. The preference is written by the old-enrolment branch and read later by the LYFPAY
 * branch.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.cic_prod.bad.R
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import java.util.Locale

class DeepLinkResolver : FeatureLauncher() {

    /**
     * Each branch either sets intent or leaves it null. A null result, including any unlisted
     * destination, is delegated to the superclass with the same arguments.
     */
    override fun getFeatureIntent(eventType: Destination?, bundle: Bundle?): Intent? {
        var intent: Intent? = null
        when (eventType) {
            Destination.LYFPAY -> {
                // A missing bundle, or an extra that is not a Link, leaves intent null, so the
                // superclass decides.
                val link = bundle?.getSerializable("SPID_LINK_EXTRA") as? Link
                if (link != null) {
                    val context: Context = appContext()
                    val uri = Uri.parse(link.url)
                    val appInstalled = PartnerApp.isInstalled()
                    val host = uri.host
                    // The host picks the target. "moneypot_tuto" or "moneypot" with the app
                    // installed opens a web page or the pot URL. Any other host goes to the
                    // installed app, the store or onboarding. For example, host "moneypot" without
                    // the app fails both checks and lands on the not-installed page below.
                    intent = if (host == "moneypot_tuto" && appInstalled) {
                        WebViewActivity.createUrlIntent(context, ServerConfig.webContentBaseUrl() + "lyfpay/moneypot/appinstalled.html", null)
                    } else if (host == "moneypot" && appInstalled) {
                        Intent("android.intent.action.VIEW", Uri.parse("https://app.lyf.eu/" + "pot/")).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    } else if (host != "moneypot_tuto" && host != "moneypot") {
                        if (appInstalled) {
                            IntentFactoryWrapper.createViewIntent(context, "eu.lyf.app://" + "p2p")
                        } else {
                            // The token tells the cache to read a Boolean. A missing value counts
                            // as false, so a user never seen enrolling gets onboarding.
                            val token = TypeToken.get(Boolean::class.java)
                            val alreadyEnrolled = PreferenceCache.get("LYF_PAY_ALREADY_ENROLLED", token) ?: false
                            if (alreadyEnrolled == true) {
                                // True only after the old-enrolment branch stored the
                                // already-enrolled error.
                                IntentFactoryWrapper.createMarketIntent(context, "com.fivory.prod")
                            } else {
                                Intent(context, PartnerAppOnboardingActivity::class.java)
                            }
                        }
                    } else {
                        WebViewActivity.createUrlIntent(context, ServerConfig.webContentBaseUrl() + "lyfpay/moneypot/appnotinstalled.html", null)
                    }
                }
            }
            Destination.LYFPAY_PAYLIB -> {
                // If Paylib is not initialized, this call starts initialization and yields no
                // intent, so the superclass answers. Only an already initialized Paylib opens
                // StartupActivity.
                val paylibReady = if (!PaylibManager.isInitialized()) {
                    PaylibManager.initialize()
                    false
                } else {
                    appContext()
                    true
                }
                if (paylibReady) {
                    intent = Intent(appContext(), StartupActivity::class.java)
                }
            }
            Destination.LYF_PAY_OLD_ENROLMENT -> {
                var enrolmentUrl: String? = null
                val link = bundle?.getSerializable("SPID_LINK_EXTRA") as? Link
                if (link != null) {
                    val url = link.url
                    if (url != null) {
                        // Only the length of the scheme is used here, not its text, so the URL is
                        // expected to begin with that scheme.
                        enrolmentUrl = url.substring(Destination.LYF_PAY_OLD_ENROLMENT.scheme.length)
                    }
                }
                // With no usable URL, this returns early and skips both the preference write and
                // the tracking event.
                val uri = Uri.parse(enrolmentUrl ?: return super.getFeatureIntent(eventType, bundle))
                val errorParam = uri.getQueryParameter(AppContext.instance.getString(R.string.deeplink_error_query_param))
                // This is true only when an error parameter is present and equals the
                // already-enrolled error text; no parameter stores false.
                val alreadyEnrolled = errorParam != null &&
                    AppContext.instance.getString(R.string.deeplink_state_already_enrolled_error) == errorParam
                // Overwritten on every run of this branch. A later run without the error parameter
                // resets it to false.
                PreferenceCache.put("LYF_PAY_ALREADY_ENROLLED", alreadyEnrolled)
                val packageManager = AppContext.instance.packageManager
                val trackingLabel: String
                // Checks whether a launchable package named by the lyf_scheme string exists. If it
                // does, the enrolment URL is opened in it. Otherwise the URL goes into the shared
                // TokenHolder and the store page for that package opens.
                if (packageManager.getLaunchIntentForPackage(AppContext.instance.getString(R.string.lyf_scheme)) != null) {
                    trackingLabel = AppContext.instance.getString(R.string.adobe_lyfpay_redirection_install_old_app)
                    intent = IntentFactoryWrapper.createViewIntent(AppContext.instance, enrolmentUrl)
                } else {
                    if (TokenHolder.instance == null) {
                        TokenHolder.instance = TokenHolder()
                    }
                    val holder = TokenHolder.instance
                    // Replaces any token stored by an earlier run.
                    holder.token = enrolmentUrl
                    trackingLabel = AppContext.instance.getString(R.string.adobe_lyfpay_redirection_download_install_new_app)
                    intent = IntentFactoryWrapper.createMarketIntent(AppContext.instance, AppContext.instance.getString(R.string.lyf_scheme))
                }
                // One event per run, whose label joins the error parameter with the chosen branch
                // label. A missing parameter is concatenated as the text "null".
                AnalyticsTracker2.trackEvent(
                    AppContext.instance.getString(2131822377),
                    AppContext.instance.getString(R.string.adobe_lyfpay_redirection_view),
                    AppContext.instance.getString(R.string.adobe_lyfpay_redirection_view) + " " +
                        AppContext.instance.getString(R.string.adobe_lyfpay_redirection_old_user) + " " +
                        errorParam + " " +
                        AppContext.instance.getString(R.string.adobe_lyfpay_redirection_old_user) + " " +
                        trackingLabel
                )
            }
            Destination.LYFPAY_TUTORIAL -> {
                // A null bundle or URI makes resolveTutorialIntent return null, which falls
                // through to the superclass.
                val uri = bundle?.getParcelable<Uri>("URI_EXTRA")
                intent = resolveTutorialIntent(appContext(), uri)
            }
            Destination.LYFPAY_OAUTH -> {
                // Extras and data are both null when no wrapped intent is present.
                val source = bundle?.getParcelable<Intent>("INTENT_EXTRA")
                intent = PreCheckActivity.createIntent(appContext(), source?.extras, source?.data)
            }
            else -> {
            }
        }
        return intent ?: super.getFeatureIntent(eventType, bundle)
    }

    /**
     * Only LYF_PAY_MONEYPOT gets a fresh repository stream. Every other event is delegated.
     */
    override fun getFeatureObservable(feature: FeatureEvent, data: Bundle?): Observable<out LinkResponse> {
        return when (feature) {
            FeatureEvent.LYF_PAY_MONEYPOT -> PaylibRepository().paylibEnrolmentStream()
            else -> super.getFeatureObservable(feature, data)
        }
    }

    override fun callFeatureProcess(event: AnalyticsEvent, bundle: Bundle?) {
        val link = bundle?.getSerializable("SPID_LINK_EXTRA") as? Link
        when (event) {
            AnalyticsEvent.LYFPAY_INTERCEPT_REDIRECTION_LINK -> {
                val url = link?.url
                // Lowercasing with an English locale makes the scheme check case-insensitive
                // without locale-specific letter mappings. The prefix is then cut off by length.
                if (url != null && url.lowercase(Locale.ENGLISH).startsWith(LinkItem.LinkScheme.BROWSER.scheme)) {
                    val redirection = url.substring(LinkItem.LinkScheme.BROWSER.scheme.length)
                    val uri = Uri.parse(redirection)
                    // Enrolment counts only for redirects that start with the configured string
                    // and have the success path. The "error" parameter must also be absent; even
                    // an empty value blocks it.
                    if (redirection.startsWith(AppContext.instance.getString(2131822783))) {
                        if (uri.path == AppContext.instance.getString(R.string.deeplink_state_success_path) &&
                            !uri.queryParameterNames.contains("error")
                        ) {
                            PaylibRepository().markPaylibEnrolled()
                        }
                    }
                }

                val appLink = link?.url
                if (appLink != null) {
                    // Second, independent check on the same URL: the intent scheme, then
                    // lyf_scheme, "/", and the Paylib path, matched ignoring case.
                    val prefix = Destination.INTENT.scheme +
                        AppContext.instance.getString(R.string.lyf_scheme) + "/" +
                        AppContext.instance.getString(R.string.deeplink_path_paylib)
                    if (appLink.startsWith(prefix, true)) {
                        val uri = Uri.parse(appLink)
                        if (!uri.queryParameterNames.contains("error")) {
                            PaylibRepository().markPaylibEnrolled()
                        }
                    }
                }
            }
            else -> super.callFeatureProcess(event, bundle)
        }
    }

    // Falls back to MENU when the "from" parameter is missing or unknown; a card number forces SCIM.
    private fun resolveTutorialIntent(context: Context, uri: Uri?): Intent? {
        if (uri == null) {
            return null
        }
        // valueOf matches constant names exactly, case included. The empty string used for a
        // missing parameter throws and is caught.
        val source = try {
            StartSource.valueOf(uri.getQueryParameter("from") ?: "")
        } catch (e: Exception) {
            StartSource.MENU
        }
        val hpan = uri.getQueryParameter("hpan")
        // A non-empty hpan overrides "from". hpan is passed on even when null or empty.
        val startSource = if (!TextUtils.isEmpty(hpan)) StartSource.SCIM else source
        return StartupActivity.IntentFactory.createIntent(context, startSource, hpan)
    }
}
