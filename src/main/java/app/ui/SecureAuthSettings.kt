/*
 * Builds the secure authentication settings screen from an enrolment check: createRequest maps the
 * checkExistingEnrolment stream into settings through SecurityEnrolmentResponseMapper. A refresh
 * first runs checkEnrolment. SecureAuthCallback then either opens the mandatory enrolment tutorial
 * and closes this screen, or falls back to the base refresh. Failed checks retry refreshSettings
 * through ErrorHandler.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Intent

@SecureScreen(menuRes = 2131821435)
class SecureAuthSettings : BaseSettingsFragment() {
    override fun getScreenTitle(): String = getString(R.string.settings_security_screen_title)

    override fun createRequest(): LinkResult {
        val helper = SettingsHelper()

        val context = requireContext()
        val requestBuilder = RequestBuilder()

        val id = StreamKey("SECURE_SETTINGS_AUTH_STREAM_ID")

        val settingsStream = requestBuilder.checkExistingEnrolment()
                .stream
                .flatMap(SettingsHelper.SecurityEnrolmentResponseMapper(context))

        return LinkResult(id, settingsStream)
    }

    /**
     * The override does not reload directly. The base refresh only runs from the callback, once
     * the check succeeds without a tutorial redirect.
     */
    override fun refreshSettings() {
        ApiRequests.doRequest(
                RequestBuilder()
                        .checkEnrolment(),
                SecureAuthCallback(
                        this,
                        ErrorHandler(this, { refreshSettings() }),
                        LoadingDialogController(this)))
    }

    inner class SecureAuthCallback(private val fragment: SecureAuthSettings,
                                   input: PresenterInput,
                                   repository: PresenterRepository) :
            Presenter(input, repository) {
        override fun handleEvent(id: StreamKey, response: SuccessResponse) {
            val enrolment = response.response as SecurityCheckEnrolmentResponse

            if (enrolment.redirectToTutorial) {
                // Open the tutorial screen in place of this one
                val activity = fragment.activity

                // If the fragment is no longer attached to an activity, nothing is started and the
                // screen stays as it is.
                if(activity != null) {
                    fragment.startActivity(Intent(activity, MandatoryEnrolmentScreen::class.java))
                    activity.finish()
                }
            } else {
                // Reload the settings through the base implementation
                super@SecureAuthSettings.refreshSettings()
            }
        }
    }
}
