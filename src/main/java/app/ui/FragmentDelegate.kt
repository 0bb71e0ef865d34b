package app.ui

import androidx.fragment.app.Fragment

/**
 * Builds, for a fragment of a server page, what shows a request's progress (PresenterRepository)
 * and its errors (PresenterInput, with the retry to run). The app's is FragmentViewFactory.
 */
abstract class FragmentDelegate {
    abstract fun createFragmentWrapper(fragment: Fragment?): PresenterRepository?
    abstract fun createFragmentHost(fragment: Fragment?): PresenterRepository
    abstract fun createPlaceholderHolder(fragment: Fragment?, retry: () -> Unit): PresenterInput?
    abstract fun createViewHolder(fragment: Fragment?, retry: () -> Unit): PresenterInput
    abstract fun createRetryHolder(fragment: Fragment?, retry: () -> Unit): PresenterInput
}
