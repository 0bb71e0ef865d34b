/*
 * Shows a full-screen loading fragment inside the given fragment's reload container when an action
 * starts, and removes it when a signal arrives. The instance is cached in loadingFragment and
 * otherwise found again in the child fragment manager, so later calls act on the same fragment. If
 * the signal comes before that fragment is added, removal waits until its ON_CREATE event.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cic_prod.bad.R

open class LoadingDialogController(private val fragment: Fragment, var title: String? = null,
    var message: String? = null) : ActionHandler() {

    private var loadingFragment: BaseStateFragment? = null

    /**
     * Subclasses may override this to show a different state fragment.
     */
    protected open fun createLoadingFragment(): BaseStateFragment {
        return FullScreenLoadingFragment.Factory.newInstance(title, message) as BaseStateFragment
    }

    private fun findLoadingFragment(): BaseStateFragment? {
        // The child fragment manager is only queried while the host fragment is added; otherwise
        // only the cached instance counts.
        return loadingFragment ?: if (fragment.isAdded)
            (fragment.childFragmentManager.findFragmentById(R.id.error_reload_VG) as? BaseStateFragment)
          else null
    }

    final override fun onAction(result: LoadingResult) {
        val currentFragment = findLoadingFragment()
        val isVisible: Boolean
        if (currentFragment == null) {
            loadingFragment = createLoadingFragment()
            isVisible = false
        } else {
            isVisible = FullScreenErrors.helper.isChildVisible(fragment, currentFragment.javaClass)
        }

        // A fragment that exists but is not visible is placed again, so a repeated action shows it
        // again instead of creating another.
        if (!isVisible) {
            findLoadingFragment()?.let { FullScreenErrors.helper.withReloadViewId(fragment) { reloadViewId ->
                    fragment.replaceFragment(
                            fragment = it, viewId = reloadViewId,
                            animationIds = AnimationPair(2130771998, 2130771999))
                }
            }
        }
    }

    final override fun onSignal(response: StreamResult) {
        if (findLoadingFragment()?.isAdded == true) {
            findLoadingFragment()?.let { removeFragment(fragment = it, immediately = false) }
            loadingFragment = null
        } else {
            // A lifecycle is observed from the UI thread; results may be signalled from a worker.
            Scheduler.runOnUiThread {
                // When the loading fragment reaches ON_CREATE, the observer removes it and clears
                // the cache.
                findLoadingFragment()?.lifecycle?.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    fun onCreate() {
                        dismissLoadingFragment(this@LoadingDialogController)
                    }
                })
            }
        }
    }

    companion object {
        fun dismissLoadingFragment(controller: LoadingDialogController) {
            controller.findLoadingFragment()?.let { removeFragment(fragment = it, immediately = false) }
            controller.loadingFragment = null
        }
    }
}
