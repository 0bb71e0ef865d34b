/*
 * Base activity for the security process screens. The process, fixed in the constructor or
 * overridden through getProcess, picks the dialog config, the dialog title and the enrolment
 * dismiss callback. Back on an empty back stack shows that dialog, or runs the callback directly
 * when no config exists. During enrolment with mobile confirmation required, navigation is locked
 * and the toolbar's navigation icon is removed. Finishing always plays the slide-in exit
 * transition.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

abstract class ProcessActivity(
    private val process: SecurityProcess = SecurityProcess.NONE,
    fragmentClass: Class<out Fragment?>,
    titleProvider: (fragmentActivity: SingleFragmentActivity) -> CharSequence = { _: SingleFragmentActivity -> AppContext.getInstance().getString(R.string.empty) },
    layoutID: Int = R.layout.re_activity_layout_single_fragment
) : BaseActivity3(fragmentClass, titleProvider, layoutID) {

  open fun getProcess(): SecurityProcess {
    return process
  }

  // The setter ignores assignments; each read builds a new callback from the current process.
  final override var dismissAction: ((ConfirmDialogFragment?) -> Unit)?
    get() = getEnrolmentDismissAction()
    set(_) {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (MobileConfirmationView().isMobileConfirmationRequired() && getProcess() == SecurityProcess.ENROLMENT) {
      AppHelpers.lockNavigation(this)
    }
  }

  fun getEnrolmentDismissAction(): (ConfirmDialogFragment?) -> Unit {
    return ConfirmHelper.createEnrolmentCallback(this, getProcess())
  }

  public override fun onResume() {
    super.onResume()
    if (MobileConfirmationView().isMobileConfirmationRequired() && getProcess() == SecurityProcess.ENROLMENT) {
      val toolbar = findViewById<Toolbar>(R.id.toolbar)
      if (toolbar != null) {
        toolbar.navigationIcon = null
      }
    }
  }

  override fun isAnimated(): Boolean {
    return false
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Result code 2 from an activity started here closes this activity too.
    if (resultCode == 2) {
      finish()
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onBackPressed() {
    // Only the first fragment level triggers the exit dialog; deeper levels pop normally.
    if (supportFragmentManager.backStackEntryCount == 0) {
      showDialog2()
    } else {
      super.onBackPressed()
    }
  }

  override fun finish() {
    super.finish()
    applyExitAnimation()
  }

  open fun showDialog2() {
    val config = this.config
    val dismissAction = getEnrolmentDismissAction()
    // Without a dialog config the dismiss action runs right away
    val result =
        if (config != null) {
          AppDialogFactory.fromModel(config, dismissAction).show(supportFragmentManager, hashCode().toString())
        } else getEnrolmentDismissAction().invoke(null)
    if (result == null) {
      finish()
    }
  }

  final override val config: ValidateArgs? get() {
    // SecurityActivity overrides getProcess from its intent, so there this mapping follows the
    // launched process.
    return when (getProcess()) {
      SecurityProcess.ENROLMENT -> {
        ConfirmHelper.buildFingerprintInfo()
      }
      SecurityProcess.PIN_CODE_MODIFICATION -> ConfirmHelper.buildRetryInfo()
      SecurityProcess.SECURITY_TRANSACTION_PROCESSING -> ConfirmHelper.buildNoticeInfo()
      else -> null
    }
  }

  // NONE and any other process get neither a config nor a title.
  final override val dialogTitle: String? get() {
    return when (getProcess()) {
      SecurityProcess.ENROLMENT -> ConfirmHelper.biometricLabel
      SecurityProcess.PIN_CODE_MODIFICATION -> ConfirmHelper.positiveLabel
      SecurityProcess.SECURITY_TRANSACTION_PROCESSING -> ConfirmHelper.negativeLabel
      else -> null
    }
  }

  // Called from finish, so every close uses the same transition.
  open fun applyExitAnimation() {
    overridePendingTransition(R.anim.left_error_slide_in, R.anim.stay)
  }
}
