/*
 * Shows one tutorial page chosen by the page-index argument, filling a title and a subtitle. Page
 * 0 hides both texts at once and starts a cached request for the page list. Its callback then
 * takes the first page, fades both texts in over 600 ms and sets them. Pages 1 and 2 set fixed
 * French texts, and page 2 colours the app name inside a formatted resource string. Any other
 * index leaves the layout's own texts.
 */
package app.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class TutorialFragment : DetailBaseFragment() {

    /**
     * Falls back to 0 when the fragment has no arguments. getInt also returns 0 when the key is
     * absent.
     */
    private val pageIndex: Int by lazy {
        arguments?.getInt(EXTRA_PAGE) ?: 0
    }

    /**
     * Kept as fields so the callback can update these views after the request completes.
     */
    private var title: TextView? = null
    private var subtitle: TextView? = null

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater?.inflate(R.layout.lyfpay_pager_layout,container,false)
        // The non-null cast requires inflation to succeed and main_IV to be an ImageView.
        // Otherwise it throws.
        val image = view?.findViewById<View>(R.id.main_IV) as ImageView
        image.setImageResource(R.drawable.lyf_ic_welcome)
        title = view!!.findViewById<View>(R.id.title_TV) as? TextView
        subtitle = view.findViewById<View>(R.id.subtitle_TV) as? TextView
        // Text is set only when both views were found.
        title?.let { title ->
            subtitle?.let { subtitle ->
                when (pageIndex) {
                    0 -> {
                        // A zero duration makes both views transparent at once, and they stay
                        // hidden until the callback fades them in.
                        title.animate().alpha(0f).setDuration(0).start()
                        subtitle.animate().alpha(0f).setDuration(0).start()
                        loadPages(this)
                    }
                    1 -> {
                        title.text = "Comment ça marche ?"
                        subtitle.text = "Synchronisez votre répertoire pour accéder plus facilement à vos contacts. Sélectionnez ensuite un proche et saisissez un montant pour envoyer ou demander de l'argent."
                    }
                    2 -> {
                        title.text = "Pour accéder au paiement entre amis"
                        val appName = getString(R.string.app_name)
                        val appMsg = MainApplication.instance.getText(R.string.lyd_desc_app_name)
                        // Replaces the app placeholder in the resource text with the app name.
                        val text = StringFormatter(appMsg).format("app", appName).build().toString()
                        val spannableString = SpannableString(text)
                        // The colour runs from the first occurrence of the app name to the end of
                        // the text. For example, a 30-character text with the name at index 20
                        // gets characters 20 to 29 coloured.
                        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.NEW_MAIN_COLOR)), text.indexOf(appName), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        subtitle.text = spannableString
                    }
                }
            }
        }
        return view
    }

    companion object {
        private const val EXTRA_PAGE = "extra_page"

        private fun loadPages(fragment: TutorialFragment) {

            // The same key is used for the cache request and the cached stream so both refer to
            // one entry.
            val cachedRequest = PaylibRepository().cacheRequest(StreamKey("TUTORIAL_PAGES_ID"), TutorialRequests().listPages(), null)
            StreamCache.subscribeWithDefaults(CachedStream(StreamKey("TUTORIAL_PAGES_ID"), cachedRequest), TutorialFragment.TutorialPagesCallback(fragment))
        }

        private fun getTitle(fragment : TutorialFragment) : TextView? {
            return fragment.title
        }

        private fun getSubtitle(fragment : TutorialFragment) : TextView? {
            return fragment.subtitle
        }
    }

    class TutorialPagesCallback(
        private val fragment: TutorialFragment
    ) : EventDispatcher() {
        override fun handleEvent(key: StreamKey, result: SuccessResponse) {
            val response = result.response as? PagedResult
            // A missing or empty page list returns early, leaving both texts hidden.
            val pages = response?.pages?.takeIf { it.isNotEmpty() }
            val expectedPage = pages?.getOrNull(0) ?: return

            TutorialFragment.getTitle(fragment)?.animate()?.alpha(1f)?.setDuration(600)?.start()
            TutorialFragment.getTitle(fragment)?.text = expectedPage.title

            TutorialFragment.getSubtitle(fragment)?.animate()?.alpha(1f)?.setDuration(600)?.start()
            TutorialFragment.getSubtitle(fragment)?.text = expectedPage.subtitle
        }
    }
}
