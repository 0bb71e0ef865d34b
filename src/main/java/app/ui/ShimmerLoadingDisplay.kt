package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Shows the placeholder layout [layoutRes] in the fragment's reload container while a request
 * loads, and removes it when a result (success or failure) arrives.
 */
class ShimmerLoadingDisplay(private val fragment: Fragment, @LayoutRes private val layoutRes: Int) : ActionHandler() {
    private var shimmer: View? = null

    override fun onAction(action: LoadingResult) {
        if (shimmer != null) return
        FullScreenErrors.helper.withReloadViewId(fragment) { reloadViewId ->
            val container = fragment.view?.findViewById<ViewGroup>(reloadViewId) ?: return@withReloadViewId
            shimmer = LayoutInflater.from(container.context).inflate(layoutRes, container, false)
                .also { container.addView(it) }
        }
    }

    override fun onSignal(result: StreamResult) {
        shimmer?.let { (it.parent as? ViewGroup)?.removeView(it) }
        shimmer = null
    }
}
