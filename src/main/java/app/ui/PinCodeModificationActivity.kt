/*
 * Builds the intent that starts the PIN code flow. It picks this activity or LoginRequiredActivity
 * as the target and packs the PIN action and the unique id as extras.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

class PinCodeModificationActivity :
    ProcessActivity(
        process = SecurityProcess.PIN_CODE_MODIFICATION,
        fragmentClass = PinCodeModificationFragment::class.java) {
  companion object IntentFactory {
    fun createIntent(context: Context?, uniqueId: String?, pinCodeAction: PinCodeAction?): Intent {
      // Example: a cached authenticated user with reinforced login and action
      // UPDATE_FORGOTTEN_PIN_CODE goes to LoginRequiredActivity; no cached user, no reinforced
      // login or any other action opens PinCodeModificationActivity.
      val destination =
          if ((UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedLoginUser?)?.hasReinforcedLogin() == true && pinCodeAction == PinCodeAction.UPDATE_FORGOTTEN_PIN_CODE) LoginRequiredActivity::class.java
          else PinCodeModificationActivity::class.java

      val intent = Intent(context, destination)
      intent.putExtras(
          Bundle().apply {
            // Read back by PinCodeModificationFragment as pinAction.
            putSerializable("EXTRA_PIN_CODE_ACTION", pinCodeAction)
            // The same key is read by PinCodeModificationFragment and LoginRequiredActivity.
            putString("EXTRA_UNIQUE_ID", uniqueId)
          })
      return intent
    }
  }
}
