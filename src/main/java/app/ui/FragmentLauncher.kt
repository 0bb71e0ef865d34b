/*
 * Activity that hosts a single RetryErrorFragment, built from an error response.
 */
package app.ui

import android.content.Context
import android.content.Intent

class FragmentLauncher : BaseActivity3(fragmentClass = RetryErrorFragment::class.java) {

    companion object Factory {
        /**
         * Exposes the companion as a static field for Java callers.
         */
        @JvmField val FACTORY: Factory = this


        /**
         * Uses the application context, so callers need no Context.
         */
        fun createIntent(errorResponse: ErrorResponse): Intent = SingleFragmentActivity.buildIntent(
                context = AppHelpers.getApplication() as Context,
                c = FragmentLauncher::class.java, fragment = null, defaultValues = null,
                bundle = RetryErrorFragment.createArguments(errorResponse)
        )
    }
}
