/*
 * Follows redirect links that are configured on a LinkView. buildLink reads the URL, type and
 * method from its configuration, and shouldDisconnectAfter reads whether to end the session.
 * showProgressThenNavigate optionally fills a progress bar first, then delays navigation by the
 * same duration. Navigation then runs in a fixed order: fragment callback, link dispatch, optional
 * disconnect and closing the activity.
 */
package app.ui

import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

object RedirectHandler {
    fun navigateTo(link: Link, fragment: Fragment, disconnect: Boolean) {
        performNavigation(link, fragment, disconnect)
    }

    // Shows the technical progress bar, animates it over the given duration, then follows the link
    fun showProgressThenNavigate(fragment: Fragment, root: View, durationMs: Long, link: Link, disconnect: Boolean) {
        root.findViewById<View>(R.id.spid_technical_progressbar)?.visibility = View.VISIBLE
        val foreground = root.findViewById<View>(R.id.spid_technical_progress_foreground)
        if (foreground != null) {
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = durationMs
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    // The cast assumes the foreground view sits in a LinearLayout; its weight
                    // grows from 0 to 1 to fill the bar.
                    val layoutParams = foreground.layoutParams as LinearLayout.LayoutParams
                    layoutParams.weight = it.animatedValue as Float
                    foreground.requestLayout()
                }
            }
            valueAnimator.start()
        }
        // Runs after the same duration as the animation, and skips navigation if the fragment has
        // been detached meanwhile.
        Handler().postDelayed({
            if (fragment.isAdded) {
                navigateTo(link, fragment, disconnect)
            }
        }, durationMs)
    }

    /**
     * The order matters: the fragment is told first, the link is dispatched before any disconnect,
     * and the host activity is finished last.
     */
    fun performNavigation(link: Link, fragment: Fragment, disconnect: Boolean) {
        if (fragment is ConfigurableDetailFragment) {
            fragment.onSelect(link, disconnect)
        }
        LinkDispatcher.dispatchLink(link, fragment)
        if (disconnect) {
            SessionManager.disconnect()
        }
        fragment.activity?.finish()
    }

    /**
     * A null view or configuration, or an empty URL, gives null. A missing or unknown type falls
     * back to RELATIVE. An unknown method leaves the Link's own method unchanged.
     */
    fun buildLink(linkView: LinkView?): Link? = linkView?.configurations?.let {
        val url = it["redirectionLinkUrl"] as String?
        if (url.isNullOrEmpty()) return null
        val type = try {
            LinkItem.LinkType.valueOf(it["redirectionLinkType"] as? String ?: "")
        } catch (_: Exception) {
            LinkItem.LinkType.RELATIVE
        }
        val method = try {
            WebServiceRequest.HttpMethod.valueOf(it["redirectionLinkMethod"] as? String ?: "")
        } catch (_: Exception) {
            null
        }
        Link(url, type).apply {
            if (method != null) this.method = method
        }
    }

    /**
     * A null LinkView means no disconnect.
     */
    fun shouldDisconnectAfter(linkView: LinkView?): Boolean =
        linkView?.hasBooleanConfiguration("redirectionDisconnectAfter") ?: false
}
