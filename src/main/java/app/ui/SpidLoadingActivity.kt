/*
 * Activity base that shows a redirect page, taken from the base class or else fetched from the
 * link in the intent, and applies its navigation and title. When no page is present,
 * SpidPageHolder loads the link and its callback stores the result in fallbackPage before applying
 * it, so currentResponse returns it from then on. The five nested subclasses add nothing, and
 * tabClasses lists them in a fixed order.
 */
package app.ui

import android.os.Bundle

abstract class SpidLoadingActivity : SpidLayoutActivity() {
    /**
     * Set only by the SpidPageHolder callback and used only when the base class has no current
     * response.
     */
    private var fallbackPage: RedirectResponse? = null

    private val spidLink: LinkItem? by lazy {
        intent.getSerializableExtra("com.e_i.bad.controls.spid.BadSpidLoadingActivity.SPID_LINK_EXTRA") as? LinkItem
    }

    override fun currentResponse(): RedirectResponse? =
        super.currentResponse() ?: fallbackPage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same lookup as currentResponse: the base response first, then fallbackPage.
        val presentPage = super.currentResponse() ?: fallbackPage

        if (presentPage != null) {
            applyContent(presentPage)
        } else {
            title = intent.getStringExtra("TabSpidLoadingActivity.ACTIVITY_TITLE")

            // Without a link extra nothing is loaded and the screen shows only the title from the
            // intent.
            spidLink?.let { link ->
                SpidPageHolder.create(link, action = {
                    fallbackPage = it
                    applyContent(it)
                }).also {
                    replaceFragment(it)
                }
            }
        }
    }

    private fun applyContent(page: RedirectResponse?) {
        val title: String? = if (page != null) {
            val content = page.content
            // The content becomes a root navigation entry, and it is pushed on the stack only when
            // the intent yields a source class name.
            content?.let {
                it.navigationType = NavigationType.ROOT

                NavigationHelper.applyNavigation(it)
                FeatureUtils.getIntentClassName(intent)?.let { source ->
                    NavigationStack.pushToStack(it, source)
                }
            }

            // If the page yields no fragment, the current one stays, but the title is still
            // updated.
            val fragment = page.asNewFragmentInstance()
            if (fragment != null) {
                replaceFragment(fragment)
            }
            page.content?.title
        } else {
            null
        }
        // A null page sets a null title.
        setTitle(title)
    }

    class SpidTabActivityB : SpidLoadingActivity()
    class SpidTabActivityD : SpidLoadingActivity()
    class SpidTabActivityF : SpidLoadingActivity()
    class SpidTabActivityC : SpidLoadingActivity()
    class SpidTabActivityE : SpidLoadingActivity()

    companion object {
        val tabClasses =
            listOf(SpidTabActivityB::class.java,
                SpidTabActivityD::class.java,
                SpidTabActivityF::class.java,
                SpidTabActivityC::class.java,
                SpidTabActivityE::class.java)

    }
}
