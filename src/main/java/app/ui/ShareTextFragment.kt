/*
 * Opt-in screen whose first button starts a session with response checking and whose second shares
 * the user id from the arguments as plain text through a chooser.
 */
package app.ui

import android.content.Intent

class ShareTextFragment : OptinFragment() {

    private val userId: String? by lazy {
        arguments?.getString("EXTRA_USER_ID")
    }

    override fun onButton1Clicked() {
        super.onButton1Clicked()

        SessionManager.Companion.startSession(shouldCheckResponse = true)
    }

    override fun onButton2Clicked() {

        val activity = activity
        val userId = userId

        val intent = Intent(Intent.ACTION_SEND).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // If EXTRA_USER_ID is missing, the shared text is null.
            putExtra(Intent.EXTRA_SUBJECT, null as String?)
            putExtra(Intent.EXTRA_TEXT, userId)
            type = "text/plain"
        }

        IntentUtils.startChooser(activity, null, intent)
    }
}
