/*
 * Shows a message with the first phone number from the shared page info, a button to call it, and
 * details of a special number when cost data exists. If the info is absent at creation, the
 * fragment waits on ListenerRegistry for AssistRequest and, once notified, runs populateViews on
 * the UI thread through PhoneInfoRefreshTask.
 */
package app.ui;

import android.os.Bundle;

import java.util.ArrayList;

public class PhoneInfoFragment extends CompatFormFragment implements ListenerRegistry.AttachListener
{
  private AlertFormState session = AlertFormState.getInstance();
  private AssistMessage phoneInfo = null;
  
  /**
   * Rereads session.pageInfo when nothing is held yet. Each '#' in the message becomes the first
   * number: 'Call #' with '01 23' gives 'Call 01 23'.
   */
  protected final void populateViews()
  {
    if (phoneInfo == null) {
      phoneInfo = session.pageInfo;
    }
    if ((!phoneInfo.phonelist.isEmpty()) && (phoneInfo.phonelist.get(0) != null))
    {
      addField((CharSequence)phoneInfo.mailMessage.replace("#", phoneInfo.phonelist.get(0)));
      addButtons(com.cic_prod.bad.R.layout.re_element_formitem_button_holder, com.cic_prod.bad.R.layout.re_element_formitem_button_cancel, com.cic_prod.bad.R.id.lisa_button, (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131822035), null, null);
    }
    if ((!phoneInfo.specialPhoneNumbers.isEmpty()) && (phoneInfo.specialPhoneNumbers.get(0) != null))
    {
      PhoneNumberInfo phoneNumber = (PhoneNumberInfo)phoneInfo.specialPhoneNumbers.get(0);
      int hasCostInfo;
      // The special number is shown only with a type and a cost label, either computed by
      // RectangleShape.costLabel or given.
      if ((phoneNumber.getPhoneType() != null) && ((RectangleShape.costLabel(phoneNumber.getPhoneType(), phoneNumber.getCostPerMinute(), phoneNumber.getCostPerCall()) != null) || (phoneNumber.getCostLabel() != null))) {
        hasCostInfo = 1;
      } else {
        hasCostInfo = 0;
      }
      if (hasCostInfo != 0) {
        addItem(new SpecialPhoneItem((PhoneNumberInfo)phoneInfo.specialPhoneNumbers.get(0)));
      }
    }
  }
  
  public void onActivityCreated(Bundle bundle)
  {
    super.onActivityCreated(bundle);
    phoneInfo = session.pageInfo;
    if (phoneInfo == null) {
      ListenerRegistry.addListener(AssistRequest.class.getName(), this);
    } else {
      populateViews();
    }
  }
  
  public final void onAction(FieldAction action) {}
  
  // A failed assistance request leaves the views as they are.
  public final void onAttached(Object source) {}
  
  /**
   * Unregisters even when no listener was added.
   */
  public void onDestroy()
  {
    super.onDestroy();
    ListenerRegistry.removeListener(AssistRequest.class.getName(), this);
  }
  
  public final void onDetached(Object source)
  {
    if (AssistRequest.class.getName().equals(source)) {
      getActivity().runOnUiThread(new PhoneInfoRefreshTask(this));
    }
  }
  
  /**
   * Dials the first number with spaces removed: '01 23 45' becomes '012345'.
   */
  public final void onSubmit()
  {
    if ((phoneInfo.phonelist.get(0) != null) && (!phoneInfo.phonelist.isEmpty())) {
      IntentUtils.dialNumber(getContext(), phoneInfo.phonelist.get(0).replace(" ", ""));
    }
  }
  
  public final void onValidate(ArrayList<KeyboardHelper> list) {}
}
