/*
 * Fragment that loads the given link and hands each response it handles, null included, to the
 * callback set at creation.
 */
package app.ui

class SpidPageHolder : SpidLoadingFragment() {

    /**
     * Set only by create; an instance built any other way has no callback and drops responses.
     */
    private var onPageReady: ((RedirectResponse?) -> Unit)? = null

    override fun handleResponse(event: RedirectResponse?) {
        onPageReady?.invoke(event)
    }

    companion object {
        fun create(link: LinkItem, action: (RedirectResponse?) -> Unit): SpidPageHolder {
            return instantiateFragmentWithArgs(SpidPageHolder::class.java, argsFor(link))
                .apply { onPageReady = action }
        }

    }
}
