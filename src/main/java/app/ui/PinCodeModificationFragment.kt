/*
 * Runs the PIN form screen in one of two modes chosen by the intent's PIN action. CHANGE_PIN_CODE
 * shows a PinCodeView and forwards the entered PIN straight to SecurityActivity. Any other action
 * shows a password form for the cached user, and the password is checked with the server first.
 * Both paths start SecurityActivity with request code 101, and onActivityResult turns its
 * successful result into a ChangePinFragment. Entered values are wiped on pause.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class PinCodeModificationFragment : FormFragment4() {
  private var securityForm: LoginFormFragment? = null
  private var bottomHolder: ViewGroup? = null
  private var changePinForm: PinCodeView? = null
  private val pinAction by lazy { activity?.intent?.extras?.getSerializable("EXTRA_PIN_CODE_ACTION") as PinCodeAction? }
  private val uniqueId by lazy { activity?.intent?.extras?.getString("EXTRA_UNIQUE_ID") }
  /**
   * When this is null the password form gets an empty user name.
   */
  private val userId by lazy { ConfirmHelper.findUserByUniqueId(uniqueId)?.userName }
  /**
   * A null key sends the password path to the connectivity error dialog and makes onValid do
   * nothing.
   */
  private val cacheKey by lazy { ConfirmHelper.nullIfEmpty(uniqueId) }
  // Inherited soft input mode plus SOFT_INPUT_ADJUST_RESIZE (0x10)
  private val features: Int = super.softInputMode or 0x10

  /**
   * Returns the value captured once at construction, so later changes to the inherited mode are
   * not picked up.
   */
  override val softInputMode: Int
    get() = features

  override fun getLayoutId(): Int {
    return R.layout.re_fragment_security_form_layout
  }

  override val shouldAdjustResize: Boolean
    get() = true

  override fun onPause() {
    super.onPause()
    // Drops the entered PIN and password so they are not kept while the screen is in the
    // background.
    changePinForm?.value = null
    securityForm?.passwordItem?.value = ""
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK) {
      // Only RESULT_OK with request code 101, the code SecurityActivity.startForResult uses, is
      // handled here. The returned bundle becomes the ChangePinFragment arguments, and the extras
      // are cleared afterwards. Everything else goes to the parent.
      if (SecurityActivity.isRequestCode(requestCode)) {
        val changePinFragment = ChangePinFragment.newInstance(SecurityActivity.getBundle(data))
        AppHelpers.showFragment(activity, changePinFragment)
        data?.extras?.clear()
        return
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun createView(
      inflater: LayoutInflater?,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val root = super.createView(inflater, container, savedInstanceState)
    // Kept for the password path, which inserts the login form's view into it.
    bottomHolder = root.findViewById(R.id.bottom_holder)
    return root
  }

  override fun showErrors(errors: List<Validator>) = Unit

  override fun onViewReady() {
    val isPinChange = pinAction == PinCodeAction.CHANGE_PIN_CODE

    val headerItem =
        HeaderItem(
            ContextCompat.getDrawable(requireContext(), R.drawable.re_ic_security_code),
            getStringSafe(if (isPinChange) R.string.pin_change_title else R.string.pin_withdrawal),
            getStringSafe(
                if (isPinChange) R.string.pin_change_description else R.string.pin_code_warning))
    addElementAt(headerItem, null)

    if (isPinChange) {
      // addValidateCancelButtons returns a pair whose first element becomes the form's controller.
      changePinForm = addElementAt(PinCodeView(), null)
      changePinForm?.let { form ->
        form.controller = addValidateCancelButtons(getStringSafe(R.string.action_continue)).first

        Scheduler.runOnUiThread(PinCompletionAction(form))
      }
    } else {
      val key = cacheKey
      if (key != null) {
        val pinWithdrawalItem =
            LoginFormFragment(
                userId ?: "", maskAllButLastFour(key), getStringSafe(R.string.notice))

        securityForm = pinWithdrawalItem
        pinWithdrawalItem.form =
            addValidateCancelButtons(getStringSafe(R.string.action_continue)).first
        Scheduler.runOnUiThread(LoginFormInitAction(pinWithdrawalItem))
        // The form's view goes in at index 0, above anything the holder already contains.
        bottomHolder?.addView(pinWithdrawalItem.render(LayoutInflater.from(activity), bottomHolder), 0)
      } else {
        showDialogSafely(
            AppDialogFactory.errorDialog(getStringSafe(R.string.no_connectivity_error), activity),
            null)
      }
    }
    // Runs on both paths, including after the error dialog.
    ConfirmHelper.showPinSuccess(pinAction)
  }

  override fun onValid() {
    // A PIN change forwards the entered PIN at once. Otherwise the password is first checked with
    // the server, and once it is accepted the unique id is forwarded.
    if (pinAction == PinCodeAction.CHANGE_PIN_CODE) {
      SecurityActivity.startForResult(
          this,
          ChangePinFragment.createArguments(
              changePinForm?.value, pinAction, uniqueId),
          SecurityProcess.PIN_CODE_MODIFICATION)
    } else {
      val key = cacheKey
      val password = securityForm?.passwordItem?.value
      // The lambda runs only when key, password and uniqueId are all non-null; otherwise
      // validating does nothing. Inside it, login is the cache key, pin is the entered password
      // and id is the unique id.
      validatePinChange(key, password, uniqueId) {
          login: String,
          pin: String,
          id: String ->
        val call =
            UserRepository()
                .ide(
                    login,
                    pin,
                    SavedLoginUser.LoginType.DEFAULT,
                    AuthMethod.PASSWORD,
                    null,
                    false,
                    id,
                    null,
                    null,
                    false)

        ApiRequests.subscribeWithDefaults(
            call,
            object : Presenter(DialogAction(this) { securityForm?.passwordItem?.value = null }, LoadingDialogController(this)) {
              public override fun handleEvent(
                  dataKey: CacheKey,
                  response: LinkResponseSuccess
              ) {
                this@PinCodeModificationFragment.clearElements()
                SecurityActivity.startForResult(
                    this@PinCodeModificationFragment,
                    ChangePinFragment.createArguments(pinAction, id),
                    SecurityProcess.PIN_CODE_MODIFICATION)
              }
            })
      }
    }
  }

  /** Runs [block] only when the key, the entered password and the unique id are all there. */
  private inline fun validatePinChange(key: String?, password: String?, uniqueId: String?, block: (String, String, String) -> Unit) {
    if (key != null && password != null && uniqueId != null) block(key, password, uniqueId)
  }

  override fun clearElements() {
    // Also removes the password form's view that onViewReady added to bottomHolder.
    super.clearElements()
    bottomHolder?.removeAllViews()
  }
}
