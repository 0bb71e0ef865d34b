/*
 * Routes incoming deep links by URI path: to an OAuth feature, to the authentication screen, or
 * through a remote link-configuration lookup. onCreate registers two view-model observers before
 * resolving the current intent, and onNewIntent swaps the intent and resolves again. A loaded
 * configuration becomes an AuthorizationRequest handed to the authentication activity, while an
 * error flag of true opens the link in a web view. Both observers read intent.data when they fire.
 */
package com.e_i.bad.presentationlayer.applinks.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.ui.AppContext
import app.ui.AppLinksViewModel
import app.ui.AppSchedulers
import app.ui.DeepLinkActivity as AuthenticationActivity
import app.ui.AuthorizationRequest
import app.ui.DeepLinkResolver
import app.ui.Destination
import app.ui.ElementMarker
import app.ui.ErrorIgnorer
import app.ui.ErrorResultMapper
import app.ui.LoadingResult
import app.ui.ResultMapper
import app.ui.StreamResult
import app.ui.WebViewActivity
import app.ui.AnalyticsTracker3.cacheUtmParams
import app.ui.parseQueryParameters
import com.cic_prod.bad.R
import io.reactivex.Observable
import java.io.Serializable

@ElementMarker
open class DeepLinkActivity : AppCompatActivity() {

    private val viewModel = AppLinksViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        viewModel.linkLiveData.observe(this, Observer { configuration ->
            val link = Pair(configuration, intent.data.toString())
            // Runs when a configuration arrives: the fallback is the link without
            // "/universal-links" (path "/universal-links/fr/page" becomes "/fr/page"), the
            // redirect is the link unchanged, and the session flags come from the configuration.
            val request = AuthorizationRequest()
            request.webFallbackUrl = link.second.replace("/universal-links", "")
            request.redirectUri = link.second
            request.canUseOpenSession = link.first.shouldUseOpenedSession
            request.isReinforcedLoginRequired = link.first.needReinforcedAuthentication
            request.isReadOnlyAuthenticationMode = link.first.isReadOnlyAuthentication
            request.shouldInvalidateSessionAfterRedirect = link.first.shouldInvalidateSession
            val redirectInfo = AuthorizationRequest.RedirectInfo()
            redirectInfo.url = link.first.destinationUri
            request.postAuthenticationApplication = redirectInfo
            // Passes a null params map, then sends the request as a Serializable extra under
            // EXTRA_PRE_CHECK_RESPONSE.
            val preCheckIntent = AuthenticationActivity.createIntent(this, null)
            preCheckIntent.putExtra("EXTRA_PRE_CHECK_RESPONSE", request as Serializable)
            startActivity(preCheckIntent)
        })
        // Only a true value opens the web view with the link minus "/universal-links"; null or
        // false do nothing.
        viewModel.errorLiveData.observe(this, Observer { redirect ->
            redirect.takeIf { it == true } ?: return@Observer
            with(intent.data.toString()
                    .replace("/universal-links", ""))
            { openWebView(this) }
        })

        resolveDeepLink()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent lets resolveDeepLink and both observers read the new link rather
        // than the one that first started the activity.
        setIntent(intent)
        resolveDeepLink()
    }

    open fun resolveDeepLink() {

        val whiteList = listOf("/fr/banques/particuliers/prets-personnels/index.html",
                "/fr/banques/particuliers/credits/acheter-un-vehicule/index.html",
                "/fr/banques/particuliers/credits/realiser-des-travaux/index.html",
                "/fr/banques/particuliers/credits/financer-imprevus.html")

        val data: Uri? = intent.data
        if (data != null) {
            // Here this is the path string; the branches run in order and the first match returns,
            // while a null path does nothing.
            data.path?.apply {
                if (startsWith("/fr/lyf-redirect-to-bad.html", true)) {
                    DeepLinkResolver()
                            .startFeature(Destination.LYFPAY_OAUTH,
                                    Bundle().apply { putParcelable("INTENT_EXTRA", intent) })
                    return
                }

                val authenticationPath = AppContext.instance.getString(R.string.authentication_route)

                // Case-insensitive prefix match; this@DeepLinkActivity is needed because this is
                // the path.
                if (startsWith(authenticationPath, true)) {
                    val params = buildTrackingParams()
                    this@DeepLinkActivity.startActivity(AuthenticationActivity.createIntent(this@DeepLinkActivity, params))
                    return

                }

                if (contains("/universal-links", true) || (whiteList.all { it.isNotEmpty() } && whiteList.contains(this))) {

                    cacheUtmParams(intent.data?.parseQueryParameters())
                    val linkPath = replace("/universal-links", "")
                    // The configuration is looked up by the path without the universal-links
                    // marker; the load runs on the io scheduler and results reach the view model's
                    // result or error observer on the computation scheduler.
                    val linkConfiguration = viewModel.config.api.load(linkPath)
                    // Emits a loading state first, then the mapped configuration or the mapped error
                    viewModel.disposables.add(
                            Observable.concat(Observable.just<StreamResult>(LoadingResult()), linkConfiguration.map(ResultMapper))
                                    .doOnError(ErrorIgnorer)
                                    .onErrorResumeNext(ErrorResultMapper)
                                    .subscribeOn(AppSchedulers.io())
                                    .observeOn(AppSchedulers.computation())
                                    .subscribe(AppLinksViewModel.AppLinksResultObserver<StreamResult>(viewModel),
                                            AppLinksViewModel.AppLinksErrorObserver<Throwable>(viewModel)))
                }
            }
        }
    }

    /**
     * Returns the link's query parameters plus one entry, keyed by a string resource, holding
     * scheme, host and path; a missing scheme leaves the value starting with "://", and no data
     * gives an empty map.
     */
    private fun buildTrackingParams(): HashMap<String, Any> {
        var params = HashMap<String , Any>()
        intent.data?.apply{
            params = this.parseQueryParameters()
            params[AppContext.instance.getString(R.string.query_parameter_target_name)] = "${this.scheme ?: ""}://${this.host}${this.path}"
        }
        return params
    }

    private fun openWebView(url: String) {
        val webViewIntent = Intent(this, WebViewActivity::class.java)
        webViewIntent.putExtra("URL_ACTIVITY_EXTRA", url)
        webViewIntent.putExtra("extra_enable_javascript", true)
        startActivity(webViewIntent)
        // Finishes this activity and those below it in the task that share its affinity.
        finishAffinity()
        finish()
    }
}
