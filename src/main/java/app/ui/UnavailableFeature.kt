/*
 * Error fragment that always reports the unavailable-feature message; FeatureLauncher returns it
 * as its fallback class.
 */
package app.ui

import com.cic_prod.bad.R

class UnavailableFeature : RetryErrorFragment() {
    override fun getError(): FailedResult {
        return FailedResult(returnMessage = EIApplication.instance.getString(R.string.unavailable_feature_error_message))
    }
}
