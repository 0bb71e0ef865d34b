/*
 * Builds the presenters that FragmentDelegate asks for to show loading, placeholder, snackbar and
 * error states for a fragment.
 */
package app.ui

import androidx.fragment.app.Fragment

class FragmentViewFactory : FragmentDelegate()
{
    override fun createFragmentWrapper(fragment: Fragment?): PresenterRepository?
    {
        // A null fragment yields a null wrapper instead of throwing.
        return fragment?.let { LoadingDialogAction(it) }
    }

    override fun createFragmentHost(fragment: Fragment?): PresenterRepository
    {
        // Requires a non-null fragment; a null one throws NullPointerException here.
        return LoadingDialogController(fragment!!)
    }

    override fun createPlaceholderHolder(fragment: Fragment?, retry: () -> Unit): PresenterInput?
    {
        return fragment?.let { DialogAction(it) }
    }

    override fun createViewHolder(fragment: Fragment?, retry: () -> Unit): PresenterInput
    {
        // The view is passed as a lambda, so each call of it reads the fragment's view at that
        // moment rather than a value captured now.
        return SnackbarPresenter({ fragment?.view }, retry)
    }

    override fun createRetryHolder(fragment: Fragment?, retry: () -> Unit): PresenterInput
    {
        return ErrorPresenter(fragment!!, { retry() })
    }
}
