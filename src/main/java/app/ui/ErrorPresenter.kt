/*
 * Shows failures as a fullscreen RetryErrorFragment inside the fragment's reload container and
 * clears it when a stream event arrives. onFailure gets the container id from
 * FullScreenErrors.helper, then either leaves an already visible error fragment of the same class
 * in place or replaces the container with the new one. Subclasses can override createFragment to
 * supply a different error fragment.
 */
package app.ui

import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

open class ErrorPresenter(internal val fragment: Fragment,
                          val errorAction: (FailedResult) -> Unit,
                          internal var messageProvider : ((FailedResult) -> String)? = null) : EventListener() {

    override fun onFailure(error: FailedResult) {

        FullScreenErrors.helper.withReloadViewId(fragment) { reloadViewId ->
            val newErrorFragment = createFragment(error, messageProvider)
            // The class check uses the new fragment's exact class, so a visible error of another
            // class is still replaced.
            if (FullScreenErrors.helper.isChildVisible(fragment,newErrorFragment.javaClass)) {
                newErrorFragment.retryAction = this.errorAction
            } else {
                Dialogs.replaceFragment(fragment, newErrorFragment, reloadViewId,false, AnimationPair(2130771998, 2130771999))
            }
        }
    }

    open fun createFragment(error: FailedResult, provider : ((FailedResult) -> String)?) : RetryErrorFragment {
        return RetryErrorFragment.newInstance(error, errorAction, provider)
    }

    /**
     * Any stream event clears the error container by replacing its child with null, but only while
     * the fragment is added.
     */
    final override fun onEvent(event: StreamResult) {
        if (fragment.isAdded) Dialogs.replaceChildFragment(fragment,null,R.id.error_reload_VG)
    }

}
