/*
 * Error fragment that uses the compact layout and sets the retry action on the instance.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R
import java.io.Serializable

open class ErrorFragment : RetryErrorFragment() {

	override fun getLayoutId(): Int {
		return R.layout.re_fragment_error_compact
	}

	companion object Factory {

		fun newInstance(error: ErrorResponse, onFailure: (ErrorResponse) -> Unit): ErrorFragment =
			BaseFragment.instantiateFragmentWithArgs(ErrorFragment::class.java,
				Bundle().apply {
					// The cast throws if the error is not Serializable.
					putSerializable("EXTRA_ERROR", error as Serializable)
				}
			).apply {
				this.retryAction = onFailure
			}
	}
}
