/*
 * On close, picks either the reinforced login flow or the identification ticket flow. It
 * subscribes to that flow through the stream cache and finishes the activity with the resulting
 * login state as an OK result.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import java.io.Serializable

class LoginFragment : ConfirmationFragment() {

    private val loginResponse: LoginState? by lazy {
        activity?.intent?.extras?.getSerializable(EXTRA_LOGIN_RESPONSE) as? LoginState
    }

    override fun onCloseClicked() {
        val flow = LoginRepository()

        // Reinforced login needs the feature flag or a cached user with reinforced login, plus an
        // empty workflow list. A null response or null list falls through to the ticket flow.
        if ((FeatureFlags.isReinforcedLogin() || (flow.cache.findValue(AUTHENTICATED_USER_CACHE_ID) as SavedLoginUser?)?.hasReinforcedLogin() == true) && loginResponse?.loginWorkflows?.isEmpty() == true)
            flow.reinforcedLogin().navigateToFlow()
        else LoginRepository.identificationTicket().navigateToFlow()
    }

    private fun LinkResult.navigateToFlow() {
        StreamCache.subscribeWithDefaults(toCachedStream(), LoginResponseHandler(this@LoginFragment))
    }

    private fun finishWithResult(response: LoginState?) {
        activity?.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_LOGIN_RESPONSE, response as Serializable?))
        requireActivity().finish()
    }

    private class LoginResponseHandler(private val fragment: LoginFragment) : EventDispatcher(DialogAction(fragment), LoadingDialogAction(fragment)) {
        override fun handleEvent(streamKey: StreamKey, response: SuccessResponse) {
            // Falls back to the launch response when the payload is not a LoginState.
            fragment.finishWithResult(response.response as? LoginState ?: fragment.loginResponse)
        }
    }

    companion object {
        private const val EXTRA_LOGIN_RESPONSE = "EXTRA_LOGIN_RESPONSE"

        private const val AUTHENTICATED_USER_CACHE_ID = "AUTHENTICATED_USER_CACHE_ID"
    }
}
