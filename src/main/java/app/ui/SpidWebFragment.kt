/*
 * Web view fragment whose layout, JavaScript and local storage switches and start url come from
 * the host's SpidView, and whose options menu gets that view's link actions.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

open class SpidWebFragment : WebViewFragment(), ConfigurableFragment {

    /**
     * Lazy values are read once, on first use; if spidHost has no view then, they stay false or
     * the default layout.
     */
    private val useJavascript by lazy {
        spidHost?.view?.hasBooleanConfiguration("useJavascript") ?: false
    }

    private val useLocalStorage by lazy {
        spidHost?.view?.hasBooleanConfiguration("useLocalStorage") ?: false
    }

    private val layoutResId by lazy {
        spidHost?.view?.layout?.let {
            ResourceLookup.getLayoutId(Spid.instance, it)
        } ?: super.getLayoutId()
    }

    final override fun getLayoutId(): Int {
        return layoutResId
    }

    final override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = super.createView(inflater, container, savedInstanceState)

        // Load url
        val sourceLink = spidHost?.view?.source?.link
        var url: String? = null
        // Relative links are appended to the server base url; other links load as given, and no
        // source link means nothing loads.
        if (sourceLink?.type == LinkItem.LinkType.RELATIVE) {
            val baseUrl = Spid.instance.configuration.server.baseUrl()
            url = baseUrl + sourceLink.url

        } else if (sourceLink != null) {
            url = sourceLink.url
        }
        url?.let {
            loadUrl(it, jsEnabled = useJavascript, domEnabled = useLocalStorage)
        }
        return root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Spid actions are added after the items created by the superclass.
        SpidViewBinder.addMenuActions(menu, this, spidHost?.view)
    }

    final override fun getSpidView(): SpidView? {
        return spidHost?.view
    }
}
