package app.ui

import androidx.fragment.app.Fragment

/** A full-screen error in [fragment] whose retry button runs [onRetry]. */
class FragmentErrorDisplay(fragment: Fragment, onRetry: () -> Unit) :
    ErrorPresenter(fragment, { onRetry() })
