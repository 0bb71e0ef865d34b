/*
 * Handles an incoming deep link by getting an authorization pre-check and routing on its result.
 * startFlow either uses a pre-check passed in the intent or fetches one with the deep-link
 * parameters. DeepLinkResponseCallback stores that answer in preCheckResponse and picks an error
 * dialog, the consent screen or routing. routeAfterPreCheck then opens the post-authentication
 * destination when the open session suffices, launches authentication, or falls back to the web
 * URL. Results from the authentication and consent screens come back through onActivityResult,
 * which relies on preCheckResponse still holding the pre-check.
 */
package app.ui

import com.cic_prod.bad.R

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import com.e_i.bad.controls.activities.StartActivity
import java.util.Locale

class DeepLinkActivity : StartActivity()
{
    /**
     * Latest pre-check, set from the launching intent, from onNewIntent or by the network
     * callback, and read again when auth or consent results return.
     */
    private var preCheckResponse: AuthorizationRequest? = null
    /**
     * Parameters given by createIntent, read on first access. A null value selects the plain
     * web-view path in openUrl and skips every redirect-URI branch.
     */
    private val deepLinkParams: HashMap<String, Any>? by lazy {
        intent?.getSerializableExtra("DEEP_LINK_PARAMETERS") as? HashMap<String, Any>
    }

    override val isAuthRequired: Boolean = false

    /** The pre-check is read before the splash's onCreate runs startFlow. */
    override fun onCreate(savedInstanceState: Bundle?) {
        preCheckResponse = intent.getSerializableExtra(
            "EXTRA_PRE_CHECK_RESPONSE"
        ) as? AuthorizationRequest
        super.onCreate(savedInstanceState)
    }

    /**
     * The new intent's pre-check replaces the stored one, and becomes null if the extra is absent.
     * deepLinkParams keeps whatever value it got on first access.
     */
    override fun onNewIntent(intent: Intent?) = super.onNewIntent(intent).also {
        preCheckResponse = intent?.getSerializableExtra("EXTRA_PRE_CHECK_RESPONSE") as? AuthorizationRequest
    }

    /**
     * With a stored pre-check the network call is skipped and routing starts at once; otherwise
     * loading is shown and the answer arrives through DeepLinkResponseCallback.
     */
    override fun startFlow() {
        preCheckResponse?.let { preCheck ->
            routeAfterPreCheck(preCheck)
        } ?: run {
            showLoading()
            // The copy widens the map to HashMap<String, Any?>; null parameters are passed on as
            // null.
            val precheckStream = PrecheckRepository().precheckStream(deepLinkParams?.let { HashMap<String, Any?>(it) })
            StreamCache.instance.subscribeWithDefaults(
                precheckStream,
                DeepLinkResponseCallback(
                    this
                )
            )
        }
    }

    private class DeepLinkResponseCallback(private val activity: DeepLinkActivity) :
        EventDispatcher() {

        /**
         * Any success whose payload is not an AuthorizationRequest is ignored. The pre-check is
         * stored before branching, so later activity results can read it.
         */
        override fun handleEvent(streamKey: StreamKey, response: SuccessResponse) {
            (response.response as? AuthorizationRequest)?.let { preCheck ->
                activity.preCheckResponse = preCheck
                // An error counts only when the string is non-null and non-empty.
                if (preCheck.error.isNullOrEmpty()) {
                    // Same gate as routeAfterPreCheck: at least one valid unique id and a
                    // post-authentication application.
                    if (ConfirmHelper.getValidUniqueIds().isNotEmpty() && preCheck.postAuthenticationApplication != null) {
                        showOptInOrContinue(activity, preCheck)
                    } else {
                        // No active ids or no post-authentication application, no need to opt in, just open the web fallback
                        activity.openWebFallback(preCheck)
                    }
                } else {
                    showError(activity, preCheck)
                }
            }
        }
    }

    /**
     * Records the web-view navigation event, opens the fallback URL with the deep-link parameters,
     * then closes this activity whatever openUrl did.
     */
    private fun openWebFallback(preCheck: AuthorizationRequest) {
        AnalyticsTracker.trackResourceEvent(
            R.string.tagging_page_key_deeplink,
            R.string.tagging_chapter_deeplink,
            R.string.tagging_progress_deeplink_webview_success,
            R.string.tagging_type_navigation,
            R.string.tagging_action_next, 0, 32
        )
        openUrl(preCheck.webFallbackUrl, deepLinkParams)
        finish()
    }

    /**
     * With parameters, buildRedirectUri uses url if non-empty, else the stored pre-check's
     * redirect URI, and appends the parameters. If neither URI exists, no intent is built and the
     * error is reported instead.
     */
    private fun openUrl(url: String?, parameters: HashMap<String, Any>?){
        // Web view without parameters, otherwise the callback URI
        val intent: Intent? = when {
            // Without parameters, the URL is shown in the in-app container with JavaScript
            // enabled.
            parameters == null -> Intent(this, FragmentContainerActivity::class.java).apply {
                putExtra("url", url)
                putExtra("javascript_enabled", true)
            }
            else -> buildRedirectUri(url, preCheckResponse, parameters)?.let { uri ->
                Intent(Intent.ACTION_VIEW, uri)
            }
        }
        // No Intent ? Let's report this as an error
        if (intent != null) {
            startActivity(intent)
        } else {
            AnalyticsTracker.reportError(EIApplication.instance.getString(R.string.error_message_no_application), LogLevel.ERROR)
        }
    }

    /**
     * The authenticated routes need both a valid unique id and a post-authentication application;
     * otherwise the web fallback opens.
     */
    private fun routeAfterPreCheck(preCheck: AuthorizationRequest) {
        if (ConfirmHelper.getValidUniqueIds().isNotEmpty() && preCheck.postAuthenticationApplication != null) {
            // Preferred route = SPID, if there is an open session and it supports the required level
            if (preCheck.canUseOpenSession && SessionManager.isValid()
                && (!preCheck.isReinforcedLoginRequired
                        || (LoginRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedLoginUser?)
                    ?.hasReinforcedLogin() == true)
            ) {
                // Reached only when the pre-check allows reusing the open session, the session is
                // valid, and either reinforced login is not required or the cached authenticated
                // user has it. A missing cached user counts as not having it.
                openPostAuth(preCheck)
                return
            }
            // Opt A : Require login
            if (SessionManager.isValid()) {
                // A valid session that could not be reused is closed, so authentication starts
                // without one.
                SessionManager.disconnect()
            }
            // The outcome returns to onActivityResult under REQUEST_INTERNAL_AUTH.
            startActivityForResult(
                AuthActivity.createIntent(
                    this,
                    sessionInfo = preCheck,
                    analyticsParams = hashMapOf(
                        "space" to "Technique",
                        "subspace" to "Consentement Agregateurs",
                        "screen_name" to "Authentification Consentement"
                    ),
                    deepLinkParams = deepLinkParams
                ),
                REQUEST_INTERNAL_AUTH
            )
        } else {
            openWebFallback(preCheck)
        }
    }

    /**
     * Prepares either the SPID tab class, when the session is to be invalidated after redirect, or
     * the home screen. It then starts the destination and closes this task's activities.
     */
    private fun openPostAuth(preCheck: AuthorizationRequest) {
        when {
            preCheck.shouldInvalidateSessionAfterRedirect -> {
                // Destroy session after redirect
                SpidActivity.requiredTabClass =
                    SpidLayoutActivity::class.java
            }
            else -> {
                startActivity(HomeActivity.createIntentWithFlags(this, singleTop = false))
            }
        }
        // The URL is resolved as a native link. An unresolved link (null) or SPID goes through the
        // SPID loading screen; any other destination opens its mapped activity.
        when (val destination = Destination.fromLink(
            LinkItem(
                preCheck.postAuthenticationApplication?.url,
                LinkItem.LinkType.NATIVE
            )
        )) { // SPID does not have an activity mapped
            null, Destination.SPID -> {
                startActivity(
                    SpidLoadingActivity3.SpidLoadingLauncher.newIntent(
                        this,
                        LinkItem(
                            preCheckResponse?.postAuthenticationApplication?.url,
                            when (URLUtil.isNetworkUrl(preCheck.postAuthenticationApplication?.url)) {
                                true -> LinkItem.LinkType.ABSOLUTE
                                false -> LinkItem.LinkType.NATIVE
                            },
                            parameters = preCheckResponse?.postAuthenticationApplication?.parameters?.let { HashMap<String, Any?>(it) }
                        ),
                        shouldDisconnectOnBackPressed = preCheck.shouldInvalidateSessionAfterRedirect
                    ).apply {
                        // When the session is to be invalidated, the loading screen starts in a
                        // new task that replaces the existing one.
                        if (preCheck.shouldInvalidateSessionAfterRedirect) {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }
                )
            }
            else -> startActivity(Destination.createIntent(this, destination))
        }
        // Runs after every new activity has been requested, closing this activity and those below
        // it with the same affinity.
        finishAffinity()
        finish()
    }

    /**
     * Handles returns from the two screens this activity starts for a result; other request codes
     * go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_INTERNAL_AUTH -> when (resultCode) {
                // For a cancelled login, records the event and closes the activity, then opens the
                // redirect URI built from the deep-link parameters when they exist. finish only
                // marks the activity to close, so openUrl still runs.
                RESULT_AUTH_CANCELED -> {
                    AnalyticsTracker.trackResourceEvent(
                        R.string.tagging_page_key_deeplink,
                        R.string.tagging_chapter_deeplink,
                        R.string.tagging_progress_deeplink_auth_canceled, 0, 0, 0, 8 or 16 or 32
                    )
                    finish()
                    deepLinkParams?.let {
                        openUrl(preCheckResponse?.webFallbackUrl, it)
                    }
                }

                // A successful login opens the post-authentication destination from the stored
                // pre-check.
                Activity.RESULT_OK -> preCheckResponse?.let { preCheck ->
                    openPostAuth(preCheck)
                }
                else -> finish()
            }
            // Once consent is accepted, routing runs again from the stored pre-check.
            // routeAfterPreCheck never calls showOptInOrContinue, so the consent screen is not
            // shown twice.
            REQUEST_DEEP_LINK_CONSENT_FORM -> when (resultCode) {
                Activity.RESULT_OK -> preCheckResponse?.let { preCheck ->
                    routeAfterPreCheck(preCheck)
                }
                else -> {
                    // Consent refused or dismissed: closes the activity and, with parameters,
                    // sends an access-denied error to the redirect URI.
                    finish()
                    // Open callback
                    deepLinkParams?.let {
                        val redirectUri = preCheckResponse?.redirectUri
                        val labelSet = LabelSet(
                            name = EIApplication.instance.getString(R.string.oidc_error_access_denied_human),
                            title = EIApplication.instance.getString(R.string.oidc_error_access_denied_title)
                        )
                        // Since result is null, the error description comes from the label set's
                        // title.
                        val callbackUri =
                            buildRedirectUriWithDefaults(
                                redirectUri,
                                null,
                                preCheckResponse,
                                labelSet,
                                it
                            )
                        // No Intent ? Let's report this as an error
                        when (val intent = callbackUri?.let {
                            Intent(
                                Intent.ACTION_VIEW,
                                it
                            )
                        }) {
                            // A null intent means neither the stored redirect URI nor a pre-check
                            // URI was available.
                            null -> {
                                val error = EIApplication.instance.getString(R.string.error_message_no_application)
                                AnalyticsTracker.reportError(error, LogLevel.ERROR)
                            }
                            else -> startActivity(intent)
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The request codes tell the auth and consent results apart in onActivityResult.
     * RESULT_AUTH_CANCELED is the result code checked for a cancelled login.
     */
    companion object {
        private const val REQUEST_INTERNAL_AUTH = 91
        private const val REQUEST_DEEP_LINK_CONSENT_FORM = 92
        private const val RESULT_AUTH_CANCELED = 42

        /**
         * Starts the flow in a new, cleared task, and the parameters travel as a serializable
         * extra that deepLinkParams reads back.
         */
        fun createIntent(context: Context, parameters: HashMap<String, Any>?) =
            Intent(context, DeepLinkActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("DEEP_LINK_PARAMETERS", parameters)

        /**
         * When the pre-check asks for the opt-in screen, the consent screen starts for a result
         * with no transition animation; otherwise routing continues directly.
         */
        private fun showOptInOrContinue(activity: DeepLinkActivity, preCheck: AuthorizationRequest) {
            when (preCheck.showOptInScreen) {
                true -> {
                    activity.run {
                        val context = activity
                        // Falls back from optInLogoScale to defaultLogoScale, then to -1.0f when
                        // both are null.
                        val logoHeightRatio =
                            optInLogoScale.value ?: defaultLogoScale.value ?: -1.0f
                        startActivityForResult(
                            ConsentActivity2.createIntent(
                                context,
                                preCheck,
                                logoHeightRatio
                            ), REQUEST_DEEP_LINK_CONSENT_FORM
                        )
                        overridePendingTransition(0, 0)
                    }
                }
                else -> activity.routeAfterPreCheck(preCheck)
            }

        }

        /**
         * Does nothing when deepLinkParams is null. Otherwise the pre-check's error fields go into
         * a redirect URI. If one is built, the dialog shows the pre-check message and, on dismiss,
         * opens that URI and finishes.
         */
        private fun showError(activity: DeepLinkActivity, preCheck: AuthorizationRequest) =
            activity.deepLinkParams?.let {
                buildRedirectUriWithDefaults(
                    labelSet = LabelSet(
                        preCheck.error,
                        preCheck.errorDescription,
                        preCheck.errorUri
                    ),
                    parameters = it,
                    preCheck = preCheck
                )?.let { uri ->

                    AppHelpers.showInfoDialog(
                        activity, DialogPresets.errorDialog(preCheck.message,
                            onDismiss = {
                                activity.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        uri
                                    )
                                )
                                activity.finish()
                            }))
                } ?: run {
                    // With no redirect URI available, the dialog shows the error description or a
                    // generic message, and only finishes on dismiss.
                    AppHelpers.showInfoDialog(
                        activity, DialogPresets.errorDialog(
                            when {
                                // Null and empty descriptions both fall back to the generic error
                                // message.
                                preCheck.errorDescription.isNullOrEmpty() -> null
                                else -> preCheck.errorDescription
                            } ?: EIApplication.instance.getString(R.string.error_occurred_message), onDismiss = {
                            activity.finish()
                        }
                        )
                    )
                }
            }

        /**
         * Uses redirectUri if non-empty, else the pre-check's redirect URI, and returns null when
         * both are missing. For example, {state=abc} on a base URI yields ?state=abc, followed by
         * the disconnect flag and the _media pair.
         */
        private fun buildRedirectUri(
            redirectUri: String?, preCheck: AuthorizationRequest?, parameters: HashMap<String, Any>?
        ): Uri? =
            (redirectUri.takeUnless { it.isNullOrEmpty() }
                ?: preCheck?.redirectUri)?.let {
                Uri.parse(it).buildUpon()
                    .apply {
                        // Every entry except the key named by R.string.oidc_encrypted_data is
                        // added via toString, in HashMap iteration order, which is unspecified.
                        parameters?.forEach { entry ->
                            if (entry.key != EIApplication.instance.getString(R.string.oidc_encrypted_data)) {
                                appendQueryParameter(entry.key, entry.value.toString())
                            }
                        }
                        appendQueryParameter(
                            EIApplication.instance.getString(R.string.oidc_platform_disconnect_flag),
                            "true".lowercase(Locale.getDefault())
                        )
                        appendQueryParameter(
                            "_media",
                            "AN"
                        )
                    }
                    .build()
            }

        /**
         * Picks the base URI the same way as buildRedirectUri. It copies only the tagging entry
         * from the map, then adds the error, description and error-URI keys.
         */
        private fun buildRedirectUriWithDefaults(
            redirectUri: String? = null, result: FailedResult? = null,
            preCheck: AuthorizationRequest?, labelSet: LabelSet,
            parameters: HashMap<String, Any>
        ): Uri? =
            (redirectUri.takeUnless { it.isNullOrEmpty() }
                ?: preCheck?.redirectUri)?.let {
                Uri.parse(it).buildUpon()
                    .apply {
                        // Skipped when the map has no such key or holds null for it.
                        parameters[EIApplication.instance.getString(R.string.used_for_internal_tagging)]?.let { tagging ->
                            appendQueryParameter(
                                EIApplication.instance.getString(R.string.used_for_internal_tagging),
                                tagging.toString()
                            )
                        }
                        appendQueryParameter(
                            EIApplication.instance.getString(R.string.oidc_error_key),
                            labelSet.name
                        )
                        // A failed result's message takes precedence over the label's description
                        appendQueryParameter(
                            EIApplication.instance.getString(R.string.oidc_error_description_key),
                            labelSet.title.takeIf { result == null } ?: result?.returnMessage
                        )
                        // A missing hint becomes an empty value, so the key is always present.
                        appendQueryParameter(
                            EIApplication.instance.getString(R.string.oidc_error_uri_key),
                            labelSet.hint ?: ""
                        )
                    }
                    .build()
            }
    }
}
