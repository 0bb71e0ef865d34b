/*
 * Page listener whose only active hook is shouldOverrideUrl. URLs with a known link or destination
 * scheme are turned into a browser URL, and for two kinds of target they are opened through an
 * intent instead of in the web view. The other callbacks do nothing, and no host fragment is
 * given.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.ui.LinkItem.LinkScheme
import app.ui.LinkItem.LinkType
import com.cic_prod.bad.R
import java.util.Locale

class ContentWebViewClient : PageListener {

    override fun onPageStarted(view: WebView) {
    }

    override fun onPageLoaded(view: WebView, success: Boolean, url: String?) {
    }

    override fun onLoadResource(view: WebView, url: String) {
    }

    override fun onProgressChanged(view: WebView, progress: Int) {
    }

    override fun getHostFragment(): Fragment? = null

    override fun onReceivedError(view: WebView, error: WebViewErrorInfo?, response: TextWrapper?) {
    }

    override fun shouldOverrideUrl(view: WebView, url: String): Boolean {
        // Only URLs using one of the known schemes are handled here.
        if (!LinkScheme.values().any { url.lowercase(Locale.ROOT).startsWith(it.scheme) } && !Destination.values()
                .any { url.lowercase(Locale.ROOT).startsWith(it.scheme) }
        ) {
            // Returning false lets the web view load the URL itself.
            return false
        }

        // If asBrowserUrl gives null, the whole expression falls back to false.
        return (LinkItem(url, LinkType.NATIVE).asBrowserUrl(LinkScheme.BROWSER.scheme))?.let { browserUrl ->

            val intent = with(EIApplication.instance) {
                var target: Intent? = null
                // A URL starting with this resource string opens in an ACTION_VIEW activity.
                // NEW_TASK allows starting it from a context that is not an activity.
                if (browserUrl.startsWith(getString(2131822783))) {
                    target = Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl))
                        .apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                }
                // This check runs second, so when both prefixes match, the market intent replaces
                // the view intent.
                if (browserUrl.startsWith("https://lyfpay.onelink.me") || browserUrl.startsWith("https://lyf.onelink.me")) {
                    // The referrer argument joins two string resources with "&referrer=".
                    target = IntentUtils.createMarketIntent(
                        this,
                        getString(R.string.moneyfication_share_referrer_param) + "&referrer=" + getString(R.string.moneyfication_wise_referrer)
                    )
                }
                target
            }

            // Returning true tells the web view the URL was handled, so it does not load it.
            if (intent != null) {
                view.context.startActivity(intent)
                true
            } else
                false
        } ?: false
    }
}
