/*
 * Opt-in screen whose first button starts the update flow tagged as coming from login.
 */
package app.ui

import com.cic_prod.bad.R

@OptinTitle(R.string.optin_title_update_action)
class UpdateFromLoginAction : OptinFragment() {
    override fun onButton1Clicked() {
        startActivity(Destination.createIntent(context, UpdateTrigger.UPDATE_FROM_LOGIN))
    }
}
