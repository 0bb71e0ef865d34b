/*
 * Shows a full-screen empty-state fragment when the handler's predicate says a result is empty,
 * and removes it later. The fragment is built once and reused for later shows.
 */
package app.ui

import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

open class EmptyStateDelegate(private val hostFragment: Fragment,
                              predicate: (StreamKey, SuccessResponse) -> Boolean,
                              private val titleProvider: ((SuccessResponse) -> String?)? = null,
                              private val defaultTitle: String? = null,
                              private val listener: FabActionMenu.ActionClickListener? = null) : EmptyStateHandler(predicate) {

    private var emptyStateFragment: Fragment? = null

    override fun showEmptyState(result: SuccessResponse) {
        if (emptyStateFragment == null) {
            // Runs only when the fragment is first built, so later results do not change the
            // message.
            val message = titleProvider?.invoke(result)
            // defaultTitle becomes the fragment's FAB text.
            emptyStateFragment = EmptyStateFragment.newInstance(message, defaultTitle, listener)
        }

        emptyStateFragment?.let {
            // The helper provides the container id where the fragment is swapped in.
            FullScreenErrors.helper.withReloadViewId(hostFragment) { containerId ->
                hostFragment.replaceFragment(it, containerId,
                        animationIds = AnimationHelper(R.anim.re_slide_in_bottom, R.anim.re_slide_out_top))
            }
        }
    }

    override fun hideEmptyState(event: StreamEvent) {
        // Keeps the reference, so a later show reuses the same instance.
        emptyStateFragment?.let {
            it.removeFragment(false)
        }
    }
}
