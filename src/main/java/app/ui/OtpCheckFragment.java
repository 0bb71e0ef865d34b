/*
 * Shows the form where a one-time code is typed and checked. The delivery details come from the
 * flow result kept in the shared ValidationState, and onSubmit sends the code with the hidden
 * field in an OtpRequest while a loading dialog shows. onResult(OtpFlowResult) handles the answer:
 * success resets the shared FragmentUtils state and sends an AccountCheckRequest, which answers
 * through onResult(AccountInfo) and ends the activity with RESULT_OK; an invalid code rebuilds the
 * form from the new result. The VALIDATE_PARAM extra sets the title and is passed on to the backup
 * delivery screen.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

public class OtpCheckFragment extends CompatFormFragment
  implements OtpFlowResultListener, AccountInfoListener
{
  private LoadingMessageDialog loadingDialog;
  private TextFieldHolder otpInput;
  private String postCheckMessage = null;
  private final FragmentUtils otpState;
  private final ValidationState session;
  private boolean validateMode;
  
  /**
   * Both singletons are created on first use, so this fragment and OtpDeliveryFragment share the
   * same instances.
   */
  public OtpCheckFragment()
  {
    if (ValidationState.instance == null) {
      ValidationState.instance = new ValidationState();
    }
    this.session = ValidationState.instance;
    if (FragmentUtils.instance == null) {
      FragmentUtils.instance = new FragmentUtils();
    }
    this.otpState = FragmentUtils.instance;
  }
  
  /**
   * Adds a subheader, then, only when there is a current delivery, its description, its label, the
   * code field and an underlined link to the backup delivery screen.
   */
  private void buildDeliveryViews()
  {
    OtpDeliveryResult deliveringResult = getOtpDeliveringResult();
    addItem(new SubheaderItem((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131822997), null));
    if (deliveringResult.getDelivering() != null)
    {
      addField((CharSequence)deliveringResult.getDelivering().getDesc());
      addField((CharSequence)deliveringResult.getDelivering().getInputPassword().getLabel());
      otpInput = addPasswordField((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131822997));
      // numeric password keyboard for numeric codes, visible-password text keyboard otherwise
      if (InputPassword.InputFormat.NUMERIC.equals(deliveringResult.getDelivering().getInputPassword().getFormat())) {
        otpInput.getEditText().setInputType(146);
      } else {
        otpInput.getEditText().setInputType(145);
      }
      String backupTitle = deliveringResult.getBackupDeliveryMethods().getBackupDeliveryTitle();
      OtpCheckFragment self = this;
      View.OnClickListener backupListener = new View.OnClickListener()
      {
        public final void onClick(View view)
        {
          Intent intent = new Intent(self.getActivity(), ValidateFileLoaderActivity.class);
          // Forwards the current mode so the next screen keeps it.
          intent.putExtra("VALIDATE_PARAM", self.validateMode);
          self.getActivity().startActivity(intent);
        }
      };
      LabelField linkField = addValueRow(com.cic_prod.bad.R.layout.re_compat_common_formitem_link, null, backupTitle);
      // The title view is shown only when it already has text.
      if (!TextUtils.isEmpty(linkField.titleView.getText())) {
        linkField.titleView.setVisibility(0);
      }
      SpannableString underlinedTitle = new SpannableString(backupTitle);
      underlinedTitle.setSpan(new UnderlineSpan(), 0, backupTitle.length(), 0);
      linkField.label.setText(underlinedTitle);
      linkField.label.setOnClickListener(backupListener);
    }
  }
  
  /**
   * A failed check supplies the delivery data from its check result, and an otpDelivered state
   * overrides that. With neither, the host is finished and null is returned, which callers receive
   * as is.
   */
  private OtpDeliveryResult getOtpDeliveringResult()
  {
    OtpDeliveryResult deliveringResult = null;
    if (session.state.checkFailed()) {
      deliveringResult = session.state.getOtpCheckResultPostCheckFailed().getOtpDeliveringResult();
    }
    if (session.state.otpDelivered()) {
      deliveringResult = session.state.getOtpDeliveringResultPostOtpDelivered();
    }
    if (deliveringResult == null) {
      getHostActivity().finish();
    }
    return deliveringResult;
  }
  
  /**
   * Field validation is off; the code is only checked for emptiness in onSubmit.
   */
  public final boolean isValidationEnabled()
  {
    return false;
  }
  
  public final void onAction(FieldAction action)
  {
    // Cancel ends the activity with result 0, Activity.RESULT_CANCELED; other actions are ignored.
    if (action == FieldAction.CANCEL)
    {
      getHostActivity().setResult(0);
      getHostActivity().finish();
    }
  }
  
  public final void onError(WebServiceException exception, WebServiceRequest request)
  {
    super.onError(exception, request);
    loadingDialog.dismiss();
  }
  
  public void onPause()
  {
    // clear the typed code before leaving the screen
    if (otpInput != null) {
      otpInput.setText((String)null);
    }
    super.onPause();
  }
  
  /**
   * The code is cleared first, so the base class saves state with the field empty.
   */
  public void onSaveInstanceState(Bundle bundle)
  {
    if (otpInput != null) {
      otpInput.setText((String)null);
    }
    super.onSaveInstanceState(bundle);
  }
  
  public final void onRestoreState(Bundle bundle)
  {
    super.onRestoreState(bundle);
    // A missing key reads as false.
    validateMode = getActivity().getIntent().getExtras().getBoolean("VALIDATE_PARAM");
  }
  
  /**
   * Success keeps the message for later, clears the cached objects and marks files outdated, then,
   * if account info was stored earlier, sends an AccountCheckRequest under id 34. A
   * CHECKINVALID_OTP failure stores the new result and rebuilds the form from it so the user can
   * retry; other failures only show the message.
   */
  public final void onResult(OtpFlowResult result)
  {
    if (!result.checkFailed())
    {
      postCheckMessage = result.getMessagePostCheckAndActionDone();
      AccountInfo accountInfo = otpState.adapter;
      FragmentUtils state = otpState;
      state.dispatcher = null;
      state.store = null;
      state.viewModel = null;
      state.controller = null;
      state.filesOutdated = true;
      state.restored = true;
      if (accountInfo != null)
      {
        String title = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131822621);
        String numCli = otpState.listener.getNumCli();
        String cleFichier = accountInfo.getCleFichier();
        String codeNat = accountInfo.getCodeNat();
        registerWithId(new AccountCheckRequest(title, numCli, cleFichier, codeNat, this), 34);
      }
    }
    else
    {
      loadingDialog.dismiss();
      if (result.getOtpCheckResult().getStatus().equals("CHECKINVALID_OTP"))
      {
        getHostActivity().delegate.createMessageDialog(result.getOtpCheckResult().getErrorMessage());
        // The form is rebuilt from this result, whose failed check now supplies the delivery data.
        session.state = result;
        clearItems();
        buildDeliveryViews();
      }
      else
      {
        RequestController messageDelegate = getHostActivity().delegate;
        messageDelegate.createMessageDialog(result.getOtpCheckResult().getErrorMessage()).callback = new DialogHelperCallback(messageDelegate);
      }
    }
  }
  
  /**
   * New account info replaces the cached one. The closing message shows the text kept from the
   * successful check; dismissing it ends the activity with -1, RESULT_OK.
   */
  public final void onResult(AccountInfo accountInfo)
  {
    loadingDialog.dismiss();
    if (accountInfo != null)
    {
      FragmentUtils state = otpState;
      state.adapter = accountInfo;
      state.store = null;
      state.viewModel = null;
    }
    OtpCheckFragment self = this;
    createMessage((CharSequence)postCheckMessage).dismissListener = new DialogCallback()
    {
      public final void onDialogEvent(BaseDialog dialog)
      {
        ((BaseActivity)self.selector.fragment.getActivity()).setResult(-1);
        ((BaseActivity)self.selector.fragment.getActivity()).finish();
      }
    };
  }
  
  /**
   * An empty field only shows a prompt. Otherwise, in VADREJ mode only, the request carries the
   * typed code under the password key, the hidden pair and the check action. It is registered
   * under id 34 like the account check, and the loading dialog is kept for onResult or onError to
   * dismiss.
   */
  public final void onSubmit()
  {
    ValidationState.Mode mode = session.mode;
    OtpDeliveryResult deliveringResult = getOtpDeliveringResult();
    if ((otpInput.getText() != null) && (otpInput.getText().length() != 0))
    {
      if (mode == ValidationState.Mode.VADREJ)
      {
        String title = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131822628);
        String numCli = otpState.listener.getNumCli();
        String cleFichier = otpState.adapter.getCleFichier();
        Boolean perCompte = otpState.adapter.isPerCompte();
        String codeNat = otpState.adapter.getCodeNat();
        String ribHorsPer = otpState.adapter.getRibHorsPer();
        String tag = otpState.tag;
        boolean validate = validateMode;
        OtpRequest request = new OtpRequest(title, numCli, cleFichier, perCompte, codeNat, ribHorsPer, tag, validate, otpState.listener.getDurOtp(), this);
        String passwordKey = deliveringResult.getDelivering().getInputPassword().getKey();
        String passwordValue = otpInput.getText();
        String hiddenKey = deliveringResult.getDelivering().getInputHidden().getKey();
        String hiddenValue = deliveringResult.getDelivering().getInputHidden().getValue();
        request.addRequestParameter(passwordKey, passwordValue);
        request.addRequestParameter(hiddenKey, hiddenValue);
        request.addRequestParameter(request.getActionFieldName(), request.getCheckActionName());
        registerWithId(request, 34);
        String loadingMessage = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131822078);
        loadingDialog = delegate.createInputDialog((CharSequence)loadingMessage);
      }
    }
    else {
      createMessage((CharSequence)(getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131822998));
    }
  }
  
  public final void onViewReady(View view, Bundle bundle)
  {
    super.onViewReady(view, bundle);
    if (validateMode) {
      getHostActivity().setTitle((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131823959));
    } else {
      getHostActivity().setTitle((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131823942));
    }
    buildDeliveryViews();
    addButtons(com.cic_prod.bad.R.layout.re_element_formitem_button_holder, com.cic_prod.bad.R.layout.re_element_formitem_button_cancel, com.cic_prod.bad.R.id.lisa_button, (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131822058), (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131822034), null);
  }
  
  /**
   * Loads only when a flow result exists, the VADREJ mode has the listener and adapter that
   * onSubmit reads, and the intent carries VALIDATE_PARAM, which onRestoreState reads.
   */
  public final boolean shouldLoadContent()
  {
    boolean hasValidateParam = false;
    if ((session != null) && (session.state != null))
    {
      if ((session.mode == ValidationState.Mode.VADREJ) && ((otpState == null) || (otpState.listener == null) || (otpState.adapter == null))) {
        return false;
      }
      Bundle extras = getActivity().getIntent().getExtras();
      if ((extras != null) && (extras.containsKey("VALIDATE_PARAM"))) {
        hasValidateParam = true;
      }
      return hasValidateParam;
    }
    return false;
  }
  
  public final void onValidate(ArrayList<KeyboardHelper> list) {}
}
