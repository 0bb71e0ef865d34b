/*
 * Launches the security step for a given process and reads its result. The process and the
 * caller's arguments travel as intent extras, and on creation the process picks which fragment
 * fills the screen.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class SecurityActivity : ProcessActivity(fragmentClass = SecurityFormFragment::class.java) {

  companion object Launcher {
    private const val EXTRA_BUNDLE = "EXTRA_BUNDLE"
    private const val EXTRA_SECURITY_PROCESS = "EXTRA_SECURITY_PROCESS"

    /**
     * Does nothing for a null fragment or one without an activity. The arguments are nested under
     * EXTRA_BUNDLE, and request code 101 is what isRequestCode later matches.
     */
    fun startForResult(fragment: Fragment?, argumentsBundle: Bundle?, process: SecurityProcess?) {
      if (fragment == null) return
      fragment.activity?.run {
        val securityArgs = Bundle()
        argumentsBundle?.let { args ->
          securityArgs.putBundle(EXTRA_BUNDLE, args)
        }
        securityArgs.putSerializable(EXTRA_SECURITY_PROCESS, process)
        fragment.startActivityForResult(SingleFragmentActivity.createIntentDefaults(this, SecurityActivity::class.java, securityArgs), 101)
      }
    }

    fun isRequestCode(requestCode: Int): Boolean {
      return requestCode == 101
    }

    fun getBundle(data: Intent?): Bundle? {
      return data?.getBundleExtra(EXTRA_BUNDLE)
    }
  }

  /**
   * A missing extra falls back to NONE, which keeps SecurityFormFragment and gives no dialog
   * config or title.
   */
  override fun getProcess(): SecurityProcess = intent?.getSerializableExtra(EXTRA_SECURITY_PROCESS) as SecurityProcess? ?: SecurityProcess.NONE

  /**
   * The process picks the step: an enrolment or a code change sets its security code (PIN, twice); a transaction to
   * process shows the operation to confirm; other processes keep the user-id/password form.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    if (getProcess() == SecurityProcess.ENROLMENT || getProcess() == SecurityProcess.PIN_CODE_MODIFICATION) fragmentClass = NewPinFragment::class.java
    if (getProcess() == SecurityProcess.SECURITY_TRANSACTION_PROCESSING) fragmentClass = TransactionConfirmationFragment::class.java
    super.onCreate(savedInstanceState)
  }
}
