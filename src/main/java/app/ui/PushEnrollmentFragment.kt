/*
 * Shows a push-notification opt-in screen whose two buttons accept or refuse enrollment, logging
 * an analytics event for each choice. Accepting while already enrolled first asks for confirmation
 * in a dialog. Refusing while already enrolled reports NOT_ENROLLED at once, with no request.
 * Otherwise submitEnrollment starts the registration stream for the EnrollmentConfig argument, and
 * EnrollmentCallback finishes the activity with the matching result code.
 */
package app.ui

import com.cic_prod.bad.R

class PushEnrollmentFragment : OptinFragment() {

  //region Variables

  private val enrolled by lazy { arguments?.getBoolean("PUSH_ALREADY_ENROLLED_EXTRA") ?: false }

  /**
   * The safe cast yields null for a missing or mistyped argument, and then submitEnrollment sends
   * no request.
   */
  private val pushInformation by lazy { arguments?.getSerializable("PUSH_INFORMATION_EXTRA") as? EnrollmentConfig }

  //endregion

  override fun onButton1Clicked() {

    if (enrolled) {
      Dialogs.showDialogSafely(this, DialogPresets.validateDialog(getStringSafe(R.string.title_push_already_enrolled), getStringSafe(R.string.text_push_already_enrolled), onConfirmAction = { submitEnrollment(true) }), null)
    } else {
      submitEnrollment(true)
    }

  }

  override fun onButton2Clicked() {
    getStringSafe(R.string.analytic_push_screen).trackWithDefaults(getStringSafe(R.string.analytic_button_title_no_allow), pushInformation?.functionCode ?: BaseApplication.instance.getString(R.string.function_code_not_found_label))
    if (enrolled) AppHelpers.showEnrollResult(activity, EnrollmentConfig.EnrollResultCode.NOT_ENROLLED)
    else submitEnrollment(false)
  }

  private fun submitEnrollment(enroll: Boolean) {

    // Only acceptance is tracked here; refusals are tracked in onButton2Clicked, so each path logs
    // one event.
    if (enroll) getStringSafe(R.string.analytic_push_screen).trackWithDefaults(getStringSafe(R.string.analytic_button_title_allow), pushInformation?.functionCode ?: BaseApplication.instance.getString(R.string.function_code_not_found_label))

    pushInformation?.run {
      PushStreams().pushRegistrationStream(this, enroll).subscribeWithDefaults(EnrollmentCallback(ShowContinueOnErrorDialogAction(this@PushEnrollmentFragment), StopLoadingBarAction(this@PushEnrollmentFragment), this@PushEnrollmentFragment, enroll))
    }

  }

  /**
   * The result code comes from the choice that was requested, not from the response; the response
   * is passed on only when it is a RedirectResponse.
   */
  private class EnrollmentCallback(presenterInput: PresenterInput, presenterRepository: PresenterRepository, private val fragment: PushEnrollmentFragment, private val enrolled: Boolean) : Presenter(presenterInput, presenterRepository) {

    override fun handleEvent(cacheKey: CacheKey, result: LinkResponseSuccess) {

      val resultCode = if (enrolled) EnrollmentConfig.EnrollResultCode.ENROLLED else EnrollmentConfig.EnrollResultCode.NOT_ENROLLED

      fragment.activity?.let { activity ->
        SpidResultSender.finishWithResult(activity, resultCode, result.response as? RedirectResponse)
      }

    }

  }

}
