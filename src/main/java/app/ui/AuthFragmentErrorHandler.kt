/*
 * Maps an authentication error's return code to what happens to the hosting activity: code 1040
 * only clears the PIN field and keeps the screen open, while 1041, 1070 and every other code
 * finish the activity.
 */
package app.ui

import android.app.Activity

class AuthFragmentErrorHandler(
    private val fragment: AuthFragment
) : (ErrorResponse) -> Unit {

    override fun invoke(error: ErrorResponse) {

        when (error.returnCode) {

            1040 -> fragment.pinField?.value = null

            1041 -> {

                when (SessionManager.isValid()) {

                    // With a valid session it opens home and sets no result; otherwise it reports
                    // RESULT_OK before finishing.
                    true -> fragment.activity?.startActivity(HomeActivity.createIntent(fragment.requireContext()))
                    else -> fragment.activity?.setResult(Activity.RESULT_OK)
                }

                fragment.activity?.finish()
            }

            1070 -> {

                fragment.activity?.setResult(Activity.RESULT_OK)
                fragment.activity?.finish()
            }
            else -> {

                fragment.activity?.setResult(Activity.RESULT_CANCELED)
                fragment.activity?.finish()
            }
        }
    }
}
