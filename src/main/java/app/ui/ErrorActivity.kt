/*
 * Builds the intent for a blocking compatibility error screen hosted by AppUpdateFragment;
 * finishing this activity disconnects the session instead.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.content.Intent
import android.os.Bundle

class ErrorActivity : ParticipantDetailActivity() {

    companion object {

        const val INTENT_EXTRA_APP_UPDATE_URL = "APP_LINK_UPDATE_EXTRA"

        /**
         * The message falls back to the compatibility error text when updateInfo or its message is
         * null. The link, possibly null, is stored under the key AppUpdateFragment reads.
         */
        fun createErrorIntent(context: Context, updateInfo: UpdateInfo?): Intent =
                Intent(context, ErrorActivity::class.java).putExtras(
                        defaultsBundle(
                                "",
                                AppContext.instance.getString(R.string.name_app),
                                updateInfo?.message ?: AppContext.instance.getString(R.string.ERR_APP_COMPATIBILITY),
                                AppContext.instance.getString(R.string.text_continue),
                                Bundle().apply {
                                    putString(INTENT_EXTRA_APP_UPDATE_URL, updateInfo?.link)
                                },
                                false,
                                AppUpdateFragment::class.java
                        )
                )
    }

    override fun finish() {
        // super.finish() is not called; leaving goes through the user disconnect alone.
        SessionManager.disconnect(fromUser = true)
    }
}
