package app.ui

import androidx.fragment.app.Fragment

/**
 * A [FragmentInitializer] that shows an [ErrorFragment3] with a custom title above the error
 */
class TitledErrorRequest(fragment: Fragment,
                         var title: String? = null,
                         listener: (FailedResult) -> Unit)
    : FragmentInitializer(fragment, listener) {

    override fun createFragment(error: FailedResult,
                                mapper: ((FailedResult) -> String)?): ErrorFragment2 {
        // The error and mapper are ignored; only the title and the retry listener reach the
        // fragment.
        return ErrorFragment3.create(title, errorAction)
    }
}
