/*
 * Lists the backup ways to get a one-time code, read from the flow result in the shared
 * ValidationState. onRestoreState adds a clickable row per in-transaction method and a text row
 * per out-of-transaction method; a click runs DeliveryClickListener, which asks for a new code
 * with an OtpRequest under id 35. onResult stores the answer in the shared state and either closes
 * the screen or, when the flow asked for a choice, opens the code entry screen with the same
 * VALIDATE_PARAM.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Iterator;

public class OtpDeliveryFragment extends BaseDetailFragment2
  implements OtpFlowResultListener
{
  public FragmentUtils otpState;
  private final ValidationState session;
  private boolean validateMode;
  private boolean choiceEnabled;
  
  /**
   * Both singletons are created on first use and shared with OtpCheckFragment.
   */
  public OtpDeliveryFragment()
  {
    if (ValidationState.instance == null) {
      ValidationState.instance = new ValidationState();
    }
    this.session = ValidationState.instance;
    if (FragmentUtils.instance == null) {
      FragmentUtils.instance = new FragmentUtils();
    }
    this.otpState = FragmentUtils.instance;
    this.choiceEnabled = false;
  }
  
  /**
   * Works as in OtpCheckFragment, but a state asking for a choice also supplies the delivery data;
   * with none, the host is finished and null is returned.
   */
  private OtpDeliveryResult getDeliveringResult()
  {
    OtpDeliveryResult deliveringResult = null;
    if (session.state.checkFailed()) {
      deliveringResult = session.state.getOtpCheckResultPostCheckFailed().getOtpDeliveringResult();
    }
    if ((session.state.otpDelivered()) || (session.state.askForChoice())) {
      deliveringResult = session.state.getOtpDeliveringResultPostOtpDelivered();
    }
    if (deliveringResult == null) {
      getHostActivity().finish();
    }
    return deliveringResult;
  }
  
  public final void onRestoreState(Bundle bundle)
  {
    super.onRestoreState(bundle);
    validateMode = getActivity().getIntent().getExtras().getBoolean("VALIDATE_PARAM");
    // Read before the rows are built, and later decides where onResult leads.
    choiceEnabled = session.state.askForChoice();
    OtpDeliveryResult deliveringResult = getDeliveringResult();
    // Returns here when the host was just finished.
    if (deliveringResult == null) {
      return;
    }
    addMainItem(new SubheaderItem(deliveringResult.getBackupDeliveryMethods().getBackupDeliveryTitle(), null));
    addMainItem(new GenericTextItem(deliveringResult.getBackupDeliveryMethods().getInTransactionMethods().getInTransactionMethodsTitle()));
    // Each in-transaction method becomes a row with the phone icon that runs
    // DeliveryMethodRunnable.
    Iterator inIterator = deliveringResult.getBackupDeliveryMethods().getInTransactionMethods().getBackupDeliveryMethodsIn().iterator();
    while (inIterator.hasNext())
    {
      BackupDeliveryMethod method = (BackupDeliveryMethod)inIterator.next();
      addMainItem(new RunnableClickItem(method.getDesc(), null, Integer.valueOf(com.cic_prod.bad.R.drawable.ic_phone), new DeliveryMethodRunnable(this, method)));
    }
    Iterator outIterator = deliveringResult.getBackupDeliveryMethods().getOutTransactionMethods().iterator();
    while (outIterator.hasNext())
    {
      OutBackupDeliveryMethod outMethod = (OutBackupDeliveryMethod)outIterator.next();
      // descriptions carry escaped line breaks; turn them into real ones
      String description = outMethod.getDesc().replace("\\n", System.getProperty("line.separator"));
      addMainItem(new GenericTextItem(description));
    }
  }
  
  /**
   * Without a choice step the new result is stored and the screen closes; with one,
   * ValidateFileActivity2 opens and this screen stays.
   */
  public final void onResult(OtpFlowResult result)
  {
    if (!choiceEnabled)
    {
      // A null result keeps the previous state.
      if (result != null) {
        session.state = result;
      }
      getHostActivity().finish();
      return;
    }
    if (result != null) {
      session.state = result;
    }
    Intent intent = new Intent(getActivity(), ValidateFileActivity2.class);
    intent.putExtra("VALIDATE_PARAM", validateMode);
    getActivity().startActivity(intent);
  }
  
  public void onResume()
  {
    super.onResume();
  }
  
  /**
   * Follows the same rule as OtpCheckFragment.shouldLoadContent.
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
  
  /**
   * Holds one backup method; the outer field is the enclosing fragment.
   */
  public final class DeliveryClickListener
    implements View.OnClickListener
  {
    private final BackupDeliveryMethod method;
    private OtpDeliveryFragment outer = OtpDeliveryFragment.this;
    
    public DeliveryClickListener(BackupDeliveryMethod method)
    {
      this.method = method;
    }
    
    /**
     * Stops when there is no delivery data, since the host was then finished. Only VADREJ mode
     * sends a request: the backup hidden key with this method's value, the current hidden pair
     * when a delivery exists, and the new-code action, registered under id 35 so onResult gets the
     * answer.
     */
    public final void onClick(View view)
    {
      ValidationState.Mode mode = outer.session.mode;
      OtpDeliveryResult deliveringResult = outer.getDeliveringResult();
      if (deliveringResult == null) {
        return;
      }
      if (mode == ValidationState.Mode.VADREJ)
      {
        String title = (outer.getActivity() != null ? outer.getActivity().getResources() : EIApplication.instance.getResources()).getString(2131822628);
        String numCli = outer.otpState.listener.getNumCli();
        String cleFichier = outer.otpState.adapter.getCleFichier();
        Boolean perCompte = outer.otpState.adapter.isPerCompte();
        String codeNat = outer.otpState.adapter.getCodeNat();
        String ribHorsPer = outer.otpState.adapter.getRibHorsPer();
        String tag = outer.otpState.tag;
        boolean validate = outer.validateMode;
        OtpRequest request = new OtpRequest(title, numCli, cleFichier, perCompte, codeNat, ribHorsPer, tag, validate, outer.otpState.listener.getDurOtp(), outer);
        String hiddenKey = "";
        String hiddenValue;
        if (deliveringResult.getDelivering() != null)
        {
          hiddenKey = deliveringResult.getDelivering().getInputHidden().getKey();
          hiddenValue = deliveringResult.getDelivering().getInputHidden().getValue();
        }
        else
        {
          hiddenValue = "";
        }
        request.addRequestParameter(deliveringResult.getBackupDeliveryMethods().getInTransactionMethods().getBackupInputHiddenKey(), method.getBackupInputHiddenValue());
        request.addRequestParameter(hiddenKey, hiddenValue);
        request.addRequestParameter(request.getActionFieldName(), request.getNewOTPActionName());
        outer.registerWithId(request, 35);
      }
    }
  }
}
