/*
 * Builds the intent for a detail screen with a fixed title, the given text as subtitle and a next
 * button. Closing it ends the session instead when reinforced login is on.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.content.Intent

class SecurityCodeActivity: ParticipantDetailActivity() {

    override fun finish() {
        when  {
            FeatureFlags.isReinforcedLogin() -> SessionManager.disconnect(fromUser = true)
            else -> super.finish()
        }
    }
    companion object {
        fun createIntent(context: Context, parameters: String?): Intent {
            return Intent(context, SecurityCodeActivity::class.java).putExtras(ParticipantDetailActivity.IntentFactory.defaultsBundle("", title = MainApplication.instance.getString(R.string.backup_session_title2) , subtitle = parameters, validateText = MainApplication.instance.getString(R.string.re_financial_button_next)))
        }
    }
}
