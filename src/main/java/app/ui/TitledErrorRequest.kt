package app.ui

import androidx.fragment.app.Fragment

/**
 * A [FragmentInitializer] that shows an [TitledErrorFragment] with a custom title above the error
 */
class TitledErrorRequest(fragment: Fragment,
                         var title: String? = null,
                         listener: (FailedResult) -> Unit)
    : FragmentInitializer(fragment, listener) {

    override fun createFragment(error: FailedResult,
                                mapper: ((FailedResult) -> String)?): RetryErrorFragment {
        // The error and mapper are ignored; only the title and the retry listener reach the
        // fragment.
        return TitledErrorFragment.create(title, errorAction)
    }
}
