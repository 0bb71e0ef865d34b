/*
 * Builds an order-entry form from the TradeOrder detail held in AlertFormState and sends the order
 * request in two steps. If the detail or any of its option lists is missing when the fragment
 * starts, a step 0 request runs first, and onDetail builds the form once that step succeeds.
 * Submitting copies the field values into orderInfo and into a fresh AlertDetails kept in
 * orderStore.criteria, which lets a rebuilt form restore them, and then sends step 1.
 * sendOrderRequest records the step and the forcing flag so onDetail can fill them into responses
 * that leave them blank. shouldShowDisclaimer decides between register and registerWithId, and
 * whether onResume touches the info action.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OrderFormFragment extends CompatFormFragment implements DetailCallback {
  /**
   * Step of the last request sent (0 or 1). onDetail uses it when a response has a blank step.
   */
  @RuntimeMarker
  private int  currentStep        = 0;
  /**
   * Forcing flag of the last request. onDetail turns it into "1" or "0" when a response has a
   * blank forcing value.
   */
  @RuntimeMarker
  private boolean forcing         = false;
  /**
   * Stays true until a submit or any response arrives. While true, onResume updates the info
   * action and sendOrderRequest uses plain register.
   */
  @RuntimeMarker
  private boolean shouldShowDisclaimer = true;
  /**
   * Field values saved at the last submit, or null. Each add* method restores its field from it
   * when it is present.
   */
  private AlertFormState.AlertDetails savedForm = null;
  private AlertFormState orderStore = AlertFormState.getInstance();
  /**
   * Current order detail. It stays null before the first response when AlertFormState has none,
   * and each onDetail call replaces it.
   */
  private TradeOrder orderInfo = null;
  /**
   * Limit and stop-limit fields start hidden with no validators; modality picks show them and make
   * them required.
   */
  private TextFieldHolder limitField = null;
  private TextFieldHolder stopLimitField = null;
  private TextFieldHolder emailField = null;
  /**
   * Only set when the direction is "V". With "A" no spinner is created, so onSubmit skips saving
   * sens.
   */
  private SpinnerField<LabeledValue> directionSpinner = null;
  private TextFieldHolder quantityField = null;
  private DateField dateField           = null;
  private SpinnerField<LimitItem>     modalitySpinner        = null;
  private SpinnerField<SelectOption> notificationSpinner   = null;
  private SpinnerField<LabelledPosition>   marketSpinner           = null;
  private SpinnerField<Quote>            validitySpinner        = null;
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The dialog only opens when a disclaimer exists and is not just whitespace; any other item,
    // or no disclaimer, goes to the default handling.
    if (item.getItemId() == R.id.action_info && orderInfo != null && orderInfo.disclamer != null && orderInfo.disclamer.trim().length() != 0)
    {
      delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, orderInfo.disclamer.toString()));
      
      return true;
    }
    
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onActivityCreated(Bundle args) {
    super.onActivityCreated(args);
    
    // Any earlier detail and saved criteria are reused, so returning to this screen can rebuild
    // the form without a new request.
    orderInfo = AlertFormState.getDetail();
    savedForm = orderStore.criteria;
    
    // Each of the six option lists must be present and non-empty before the form can be built. A
    // single missing list sends a step 0 request instead, and the form is built later from
    // onDetail.
    if (orderInfo == null ||
        orderInfo.listDirection == null || orderInfo.listDirection.isEmpty() ||
        orderInfo.listMarket == null || orderInfo.listMarket.isEmpty() ||
        orderInfo.listModality == null || orderInfo.listModality.isEmpty() ||
        orderInfo.listNotification == null || orderInfo.listNotification.isEmpty() ||
        orderInfo.listTradingPlace == null || orderInfo.listTradingPlace.isEmpty() ||
        orderInfo.listValidity == null || orderInfo.listValidity.isEmpty()
    )
    {
      // First request
      sendOrderRequest(0, false);
      
      return;
    }
    
    buildForm();
  }
  
  @Override
  public void onResume() {
    super.onResume();
    
    // Once a submit or a response has cleared the flag, resuming no longer changes the info
    // action.
    if (shouldShowDisclaimer) {
      BaseActivity host = getHostActivity();
      
      // Without an inflated options menu there is no action to update, so nothing is posted.
      if (host.optionsMenu != null) {
        host.runOnUiThread(new ActionViewRunnable(host, R.id.action_info, true));
      }
    }
  }
  
  /**
   * Adds a header built from the current alert's name and display text, the order label and ISIN,
   * and the position of the first market entry.
   */
  private void showSummary() {
    // The current alert is read twice and dereferenced, so it must be non-null whenever the form
    // is built.
    String department = AlertFormState.getCurrentAlert().name;
    String summary = new StringBuilder().append(AlertFormState.getCurrentAlert().display).append("\n").append(orderInfo.label).append(" - ").append(orderInfo.isinCode).toString();
    String balance = null;
    
    // Without markets the balance stays null and the header is shown without a position line.
    if (orderInfo.listMarket != null && !orderInfo.listMarket.isEmpty()) {
      // In nominal-amount mode the settled position is reparsed and formatted unsigned; otherwise
      // its nominal text is used as is. In both cases the result replaces "%i" in the
      // head_position template, so a template "X %i" with balance "12" becomes "X 12".
      if (orderInfo.flag_nominal_amount) {
        balance = Money2.parse(orderInfo.listMarket.get(0).settledPosition.toString()).format(Money2.UNSIGNED_AMOUNT_FORMATTER);
        // Falls back to the application's resources when the fragment is detached, so string
        // lookups still work in callbacks that arrive after detachment. The same expression recurs
        // throughout this class.
        balance = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_head_position).replace("%i", balance);
      }
      else {
        balance = orderInfo.listMarket.get(0).settledPosition.toStringNominal();
        balance = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_head_position).replace("%i", balance);
      }
    }
    
    addItem(new BrokerageHeader(department, summary, balance));
  }
  
  private void addDirectionField() {
    SpinnerField directionSpinner;
    
    // Direction "A" gets a fixed read-only row showing the buy label instead of a choice. Any
    // direction other than "A" or "V" adds no direction row at all.
    if ("A".equals(orderInfo.direction)) {
      String title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_support_direction);
      
      addItem(new BrokerageItemValue(title, ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_direction_buy), null, false));
    }
    else if ("V".equals(orderInfo.direction)) {
      // For "V", only the listDirection entries whose value is "V" or "T" are offered.
      List<LabeledValue> items = new ArrayList<LabeledValue>();
      
      for (LabeledValue item : orderInfo.listDirection) {
        if (
            "V".equals(item.value) ||
            "T".equals(item.value)
        )
        {
          items.add(item);
        }
      }
      
      String title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_support_direction);
      
      directionSpinner = addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, title, new GenericListAdapter<LabeledValue>(items), new SpinnerField.SelectionListener<LabeledValue>() {
        @Override
        public void onItemPicked(final LabeledValue item) {
          // Picking "T" fills the quantity with the first market's salable position: formatted for
          // editing in nominal-amount mode, otherwise the raw nominal text. quantityField is
          // created by buildForm right after this method, so it is set by the time picks reach
          // this listener.
          if ("T".equals(item.value)) {
            if (orderInfo.flag_nominal_amount) {
              String amount = Money2.parse(orderInfo.listMarket.get(0).salablePosition.getAmount()).format(new EditableAmountFormatter());
              
              quantityField.setText(amount);
            }
            else {
              quantityField.setText(orderInfo.listMarket.get(0).salablePosition.getNotFormattedNominal());
            }
          }
        }
      });
      
      OrderFormFragment.this.directionSpinner = directionSpinner;
      
      if (savedForm != null) {
        // Restores the saved position; otherwise it starts on the first filtered entry.
        directionSpinner.spinner.setSelection(savedForm.sens);
      }
      else {
        directionSpinner.spinner.setSelection(0);
      }
    }
  }
  
  private void addQuantityField() {
    String title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_support_quantity);
    
    // quantityField is used both for plain quantities and, via addAmountField, for amounts;
    // buildForm calls only one of the two.
    quantityField = addDecimalInput(title);
    
    if (savedForm != null) {
      quantityField.getEditText().setText(savedForm.quantite);
    }
    
    // Validator shared through a static field, created on first use and then reused by every field
    // that requires text.
    if (FieldRules.notEmpty == null) {
      FieldRules.notEmpty = new LengthValidator2(1, -1);
    }
    
    quantityField.items.add(FieldRules.notEmpty);
  }
  
  private void addAmountField() {
    String title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_support_amount);
    
    // buildForm calls this only when flag_nominal_amount is true, so the unit shown is always
    // currency_nominal here.
    quantityField = addDecimalFieldWithUnit(title, null, orderInfo.flag_nominal_amount ? orderInfo.currency_nominal : null);
    
    if (savedForm != null) {
      quantityField.getEditText().setText(savedForm.quantite);
    }
    
    if (FieldRules.notEmpty == null) {
      FieldRules.notEmpty = new LengthValidator2(1, -1);
    }
    
    quantityField.items.add(FieldRules.notEmpty);
  }
  
  private void addModalityFields() {
    String title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_support_modality);
    
    // The listener refers to limitField and stopLimitField, which are created further down this
    // method, before any pick can happen.
    modalitySpinner = addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, title, new GenericListAdapter<LimitItem>(orderInfo.listModality), new SpinnerField.SelectionListener<LimitItem>() {
      @Override
      public void onItemPicked(final LimitItem item) {
        // A modality with a blank label hides both price fields and drops their validators, so
        // they are neither shown nor checked.
        if (item.label == null || item.label.trim().length() == 0) {
          limitField.itemView.setVisibility(View.GONE);
          limitField.items.clear();
          stopLimitField.itemView.setVisibility(View.GONE);
          stopLimitField.items.clear();
          
          return;
        }
        
        // limit "1" shows the limit field and makes it required, and "0" hides it and clears its
        // validators. Any other value leaves it as it was.
        if ("1".equals(item.limit)) {
          limitField.itemView.setVisibility(View.VISIBLE);
          
          if (FieldRules.notEmpty == null) {
            FieldRules.notEmpty = new LengthValidator2(1, -1);
          }
          
          limitField.items.add(FieldRules.notEmpty);
        }
        else if ("0".equals(item.limit)) {
          limitField.itemView.setVisibility(View.GONE);
          limitField.items.clear();
        }
        
        // The same rule applies to the stop-limit field through stopLimit.
        if ("1".equals(item.stopLimit)) {
          stopLimitField.itemView.setVisibility(View.VISIBLE);
          
          if (FieldRules.notEmpty == null) {
            FieldRules.notEmpty = new LengthValidator2(1, -1);
          }
          
          stopLimitField.items.add(FieldRules.notEmpty);
        }
        else if ("0".equals(item.stopLimit)) {
          stopLimitField.itemView.setVisibility(View.GONE);
          stopLimitField.items.clear();
        }
      }
    });
    
    // Shared static spinner validator, created once, that makes a modality choice mandatory.
    if (SpinnerRules.selected == null) {
      SpinnerRules.selected = new NotBlankValidator();
    }
    
    modalitySpinner.items.add(SpinnerRules.selected);
    
    if (savedForm != null) {
      modalitySpinner.spinner.setSelection(savedForm.modalite);
    }
    
    title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_support_limit_order);
    
    limitField = addDecimalFieldWithUnit(title, null, ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.validation_unit_currency_symbol));
    
    // Hidden until a modality pick with limit "1" shows it; saved text is still restored so it
    // comes back when shown.
    limitField.itemView.setVisibility(View.GONE);
    
    if (savedForm != null) {
      limitField.getEditText().setText(savedForm.limite);
    }
    
    title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_support_stop_order);
    
    stopLimitField = addDecimalFieldWithUnit(title, null, ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.validation_unit_currency_symbol));
    
    stopLimitField.itemView.setVisibility(View.GONE);
    
    if (savedForm != null) {
      stopLimitField.getEditText().setText(savedForm.seuil);
    }
  }
  
  private void addMarketSpinner() {
    String title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_support_market);
    
    // Market changes trigger nothing, so NoOpSelectionListener fills the listener slot.
    marketSpinner = addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, title, new GenericListAdapter<LabelledPosition>(orderInfo.listMarket), new NoOpSelectionListener());
    
    if (savedForm != null) {
      marketSpinner.spinner.setSelection(savedForm.marche);
    }
  }
  
  private void addValiditySpinner() {
    List<Quote> items = new ArrayList<Quote>();
    
    // Only validity entries whose marketValue is "I" are offered.
    for (Quote quote : orderInfo.listValidity) {
      if ("I".equals(quote.marketValue)) {
        items.add(quote);
      }
    }
    
    String title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_support_validity);
    
    validitySpinner = addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, title, new GenericListAdapter<Quote>(items), new SpinnerField.SelectionListener<Quote>() {
      @Override
      public void onItemPicked(final Quote item) {
        // Each pick copies the entry's date into dateField, which buildForm creates right after
        // this method.
        dateField.setDate(item.date);
        
        // Only value "4" lets the user edit the date, and it adds the shared validDate rule. Every
        // other entry locks the date and removes its rules.
        if ("4".equals(item.value)) {
          dateField.textView.setEnabled(true);
          
          if (FieldRules.validDate == null) {
            FieldRules.validDate = new DateRangeRule();
          }
          
          dateField.items.add(FieldRules.validDate);
        }
        else {
          dateField.textView.setEnabled(false);
          dateField.items.clear();
        }
      }
    });
    
    if (savedForm != null) {
      validitySpinner.spinner.setSelection(savedForm.validite);
    }
    else {
      // With no saved form the spinner starts on position 1, the second filtered entry.
      validitySpinner.spinner.setSelection(1);
    }
  }
  
  private void addNotificationFields() {
    String title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_support_notification);
    
    notificationSpinner = addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, title, new GenericListAdapter<SelectOption>(orderInfo.listNotification), new SpinnerField.SelectionListener<SelectOption>() {
      @Override
      public void onItemPicked(final SelectOption item) {
        // Position 0, or an option without a non-blank coordinate, hides the email field and
        // removes its validators. Otherwise the field takes the option's label as title and its
        // coordinate as text, and it must not be empty.
        if (notificationSpinner.spinner.getSelectedItemPosition() == 0 || item.coordinate == null || item.coordinate.trim().length() == 0) {
          emailField.itemView.setVisibility(View.GONE);
          emailField.items.clear();
        }
        else {
          emailField.itemView.setVisibility(View.VISIBLE);
          emailField.titleView.setText(item.label);
          
          emailField.setText(item.coordinate);
          
          if (FieldRules.notEmpty == null) {
            FieldRules.notEmpty = new LengthValidator2(1, -1);
          }
          
          emailField.items.add(FieldRules.notEmpty);
        }
      }
    });
    
    String notificationData = null;
    
    // A saved submit wins over the stored preference; if preferences are unavailable the exception
    // is swallowed and no preselection happens.
    if (savedForm != null) {
      notificationData = savedForm.notification.value;
    }
    else {
      try {
        getPreferences();
        notificationData = PreferenceStore.getValue("ORDER_NOTIFICATION_CHOICE", TypeToken.get(String.class), null);
      }
      catch (NullPreferencesException e) {}
    }
    
    // The loop does not stop at the first match, so with duplicate values the last matching
    // position is selected. With no match the spinner keeps its default.
    for (int i = 0, n = orderInfo.listNotification.size(); i < n; i++) {
      if (notificationData != null && notificationData.equals(orderInfo.listNotification.get(i).value)) {
        notificationSpinner.spinner.setSelection(i);
      }
    }
    
    title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_field_notification_email_prompt);
    
    // The email field starts empty and hidden; a notification pick or the saved email fills it.
    emailField = addFieldWithValue(title, "");
    
    emailField.itemView.setVisibility(View.GONE);
    
    if (savedForm != null) {
      emailField.getEditText().setText(savedForm.email);
    }
  }
  
  /**
   * Called directly from onActivityCreated when the detail is complete, or through
   * BuildFormRunnable after a successful step 0. The call order matters: listeners from earlier
   * steps use quantityField, limitField, stopLimitField, dateField and emailField, which are
   * created in the steps after them.
   */
  final void buildForm() {
    // Summary onglets
    showSummary();
    
    // Ordre saisie
    addDirectionField();
    
    // Nominal-amount orders get an amount field with a currency unit; the others get a plain
    // quantity.
    if (orderInfo.flag_nominal_amount) {
      addAmountField();
    }
    else {
      addQuantityField();
    }
    
    addModalityFields();
    addMarketSpinner();
    
    addValiditySpinner();
    
    // The date field is created after the validity spinner, and any saved date is applied after
    // it, so the saved date replaces the one copied from the selected validity entry.
    dateField = addDateField((String)null);
    
    if (savedForm != null) {
      dateField.setDate(savedForm.date);
    }
    
    addNotificationFields();
    
    // Action Buttons
    String title1 = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_validate_request);
    String title2 = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_cancel_request);
    
    // Validate and cancel buttons; their actions come back through onSubmit and onAction.
    addButtons(R.layout.re_element_formitem_button_holder, R.layout.re_element_formitem_button_cancel, R.id.lisa_button, title1, title2, null);
  }
  
  @Override
  public final void onSubmit() {
    // From now on requests go through registerWithId and onResume no longer touches the info
    // action.
    this.shouldShowDisclaimer = false;
    
    // Hidden limit and stop-limit fields are read as well; their text becomes an Amount even when
    // the modality does not use them.
    orderInfo.modality = ((LimitItem) modalitySpinner.spinner.getSelectedItem()).value;
    orderInfo.quantity = new Amount(quantityField.getText());
    orderInfo.market = ((LabelledPosition) marketSpinner.spinner.getSelectedItem()).value;
    orderInfo.validity = dateField.date;
    orderInfo.limit = new Amount(limitField.getText());
    orderInfo.stoplimit = new Amount(stopLimitField.getText());
    orderInfo.notification = ((SelectOption) notificationSpinner.spinner.getSelectedItem()).value;
    
    // A new AlertDetails, tied to orderStore as an inner instance, replaces the old criteria
    // rather than updating it. The same object is also kept in savedForm, so a rebuilt form
    // restores these values.
    AlertFormState.AlertDetails saved = orderStore.new AlertDetails();
    
    orderStore.criteria = saved;
    savedForm = saved;
    
    savedForm.date = dateField.date;
    savedForm.email = emailField.getEditText().getText().toString();
    savedForm.limite = limitField.getEditText().getText().toString();
    savedForm.marche = marketSpinner.spinner.getSelectedItemPosition();
    savedForm.modalite = modalitySpinner.spinner.getSelectedItemPosition();
    savedForm.notification = (SelectOption) notificationSpinner.spinner.getSelectedItem();
    savedForm.quantite = quantityField.getEditText().getText().toString();
    
    // The direction position is only saved when a spinner exists, that is for direction "V".
    if (directionSpinner != null) {
      savedForm.sens = directionSpinner.spinner.getSelectedItemPosition();
    }
    
    savedForm.seuil = stopLimitField.getEditText().getText().toString();
    savedForm.validite = validitySpinner.spinner.getSelectedItemPosition();
    
    // Step 1 without forcing; a confirm dialog can later resend it with forcing.
    sendOrderRequest(1, false);
  }
  
  @Override
  public final void onValidate(ArrayList<KeyboardHelper> items) {
    // Only the first failing entry is reported. It is matched by identity against the form fields,
    // and a failure on any other field shows no message.
    if (!items.isEmpty()) {
      KeyboardHelper error = items.get(0);
      
      if (error.listener == quantityField) {
        String message = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_error_quantity);
        
        delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, message.toString()));
      }
      else if (error.listener == modalitySpinner) {
        String message = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_error_modality);
        
        delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, message.toString()));
      }
      else if (error.listener == limitField) {
        String message = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_error_limit_order);
        
        delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, message.toString()));
      }
      else if (error.listener == stopLimitField) {
        String message = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_error_stop_order);
        
        delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, message.toString()));
      }
      else if (error.listener == emailField) {
        String message = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_error_notification_email);
        
        delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, message.toString()));
      }
      else if (error.listener == dateField) {
        String message = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_error_validity);
        
        delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, message.toString()));
      }
    }
  }
  
  @Override
  public final void onAction(FieldAction action) {
    // Cancel returns to BourseActivity with CLEAR_TOP so the activities above it are finished.
    // Other actions, or a missing host, do nothing.
    if (action == FieldAction.CANCEL && getHostActivity() != null) {
      Intent intent = new Intent(getHostActivity(), BourseActivity.class);
      
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }
  
  protected final void sendOrderRequest(int step, boolean forcing) {
    // These are remembered before sending so onDetail can fill blank step and forcing values in
    // the response.
    this.currentStep = step;
    this.forcing = forcing;
    
    try {
      // With the create-order feature off, the method sends nothing and shows no error.
      if (FeatureFlags.hasFeature(Feature.BROKERAGE_CREATE_ORDER)) {
        // Throws NullPreferencesException when preferences are unavailable, which ends in the
        // generic error dialog below.
        getPreferences();
        
        String title = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.order_behavior_head_title);
        final ListedSecurity selectedItem = AlertFormState.getSelectedItem();
        final PhoneRecord currentAlert = AlertFormState.getCurrentAlert();
        
        // A request needs the current alert's raw phone number; without it the generic error is
        // shown and nothing is sent.
        if (currentAlert == null || currentAlert.number == null || currentAlert.number.getRawValue() == null) {
          delegate.createMessageDialog(getString(R.string.global_error_message_default));
          
          return;
        }
        
        final String phone = currentAlert.number.getRawValue();
        // selectedItem is dereferenced without a check, so AlertFormState must hold a selected
        // security here.
        final String isinCode = selectedItem.isinCode;
        final String tradingPlace = selectedItem.trading_place;
        final String step2 = Integer.toString(step);
        // On the first step 0 request orderInfo may be null: direction, modality, market and
        // notification are then sent as null, and the amount and date values as empty strings.
        final String direction = orderInfo != null ? orderInfo.direction : null;
        final String modality = orderInfo != null ? orderInfo.modality : null;
        final String quantity = orderInfo != null && orderInfo.quantity != null ? orderInfo.quantity.getAmount() : "";
        final String limit = orderInfo != null && orderInfo.limit != null ? orderInfo.limit.getAmount() : "";
        final String stoplimit = orderInfo != null && orderInfo.stoplimit != null ? orderInfo.stoplimit.getAmount() : "";
        final String market = orderInfo != null ? orderInfo.market : null;
        // The validity date is sent as eight digits, year then month then day.
        final String validity = orderInfo != null && orderInfo.validity != null ? orderInfo.validity.toString("yyyyMMdd") : "";
        final String notification = orderInfo != null ? orderInfo.notification : null;
        // Forcing is sent as "1" or as an empty string, never "0".
        final String forcingValue = forcing ? "1" : "";
        OrderRequest order = new OrderRequest(title, phone, isinCode, tradingPlace, step2, direction, modality, quantity, limit, stoplimit, market, validity, notification, forcingValue, this);
        
        // Before any submit or response the request goes through register; after that,
        // registerWithId is used with 39.
        if (this.shouldShowDisclaimer) {
          register(order);
        }
        else {
          registerWithId(order, 39);
        }
      }
    }
    catch (NullPreferencesException e) {
      delegate.createMessageDialog(getString(R.string.global_error_message_default));
    }
  }
  
  @Override
  public final void onDetail(TradeOrder order, String errorMessage, int errorCode, String errorCodeStr) {
    // Responses that arrive after the fragment is detached are dropped.
    if (!isAdded()) {
      return;
    }
    
    // The direction is carried over from the previous detail onto the new order before it replaces
    // orderInfo.
    if (orderInfo != null) {
      order.direction = orderInfo.direction;
    }
    orderInfo = order;
    AlertFormState.setDetail(order);
    
    // After any response the disclaimer flag is off, so later requests use registerWithId.
    this.shouldShowDisclaimer = false;
    
    // A non-blank disclaimer updates the info action with false, the opposite of the call made in
    // onResume.
    if (order.disclamer != null && order.disclamer.trim().length() != 0 && getHostActivity() != null) {
      BaseActivity host = getHostActivity();
      
      if (host.optionsMenu != null) {
        host.runOnUiThread(new ActionViewRunnable(host, R.id.action_info, false));
      }
    }
    
    // Blank step and forcing values are taken from what sendOrderRequest recorded. For example, a
    // blank step after sendOrderRequest(1, true) becomes "1", and a blank forcing becomes "1".
    if (order.step == null || order.step.trim().length() == 0) {
      order.step = Integer.toString(currentStep);
    }
    
    if (order.forcing == null || order.forcing.trim().length() == 0) {
      order.forcing = forcing ? "1" : "0";
    }
    
    // On step 0 success the detail is stored and the form is built on the UI thread. On failure an
    // error dialog is shown whose dismissal, through OrderDialogCallback, pops the back stack.
    if ("0".equals(order.step)) {
      if (errorCode == 0) {
        if (AlertFormState.getDetail() != null) {
          order.direction = AlertFormState.getDetail().direction;
        }
        
        AlertFormState.setDetail(order);
        
        if (getActivity() != null) {
          getActivity().runOnUiThread(new BuildFormRunnable(this));
        }
      }
      else {
        createMessage(errorMessage).callback = new OrderDialogCallback(this);
      }
    }
    else if ("1".equals(order.step)) {
      // When forcing is "1", PositionActivity opens whatever errorCode says.
      if ("1".equals(order.forcing)) {
        if (getHostActivity() != null) {
          Intent intent = new Intent(getHostActivity(), PositionActivity.class);
          
          startActivity(intent);
        }
      }
      else if (errorCode == 0) {
        // Launch next activity
        if (getHostActivity() != null) {
          Intent intent = new Intent(getHostActivity(), PositionActivity.class);
          
          startActivity(intent);
        }
      }
      else if (errorCode == 2001 || "CPLX".equals(errorCodeStr)) {
        createMessage(errorMessage);
      }
      else if (errorCode == 2008) {
        createMessageWithListener(errorMessage, null);
      }
      else {
        createMessage(errorMessage);
      }
    }
  }
  
  @Override
  public final MessageDialogFragment createMessage(CharSequence message) {
    // Returns the presented dialog cast to MessageDialogFragment so callers such as onDetail can
    // set its callback.
    return (MessageDialogFragment) delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, message.toString()));
  }
  
  @Override
  public final void setMessage(CharSequence message) {
    MessageDialogFragment dialog = (MessageDialogFragment) delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, message.toString()));
    
    // Unlike createMessage, dismissing this dialog pops the back stack through
    // OrderDialogCallback.
    dialog.callback = new OrderDialogCallback(this);
  }
  
  @Override
  public final ConfirmDialogFragment createMessageWithListener(CharSequence message, DialogActionListener listener) {
    // The listener argument is not passed on. The confirm callback always resends step 1 with
    // forcing set to true, which onDetail then treats as a success path; the cancel action is
    // null.
    return (ConfirmDialogFragment) delegate.presentTask(AppDialogFactory.DialogPresets.validateDialog(getString(R.string.order_force_title), message, getString(R.string.order_validate_request), getString(R.string.order_cancel_request), new kotlin.jvm.functions.Function1() {
      @Override
      public Object invoke(Object result) {
        sendOrderRequest(1, true);
        return null;
      }
    }, null, R.layout.re_dialog_validate));
  }
  
  @Override
  public final String getTitle2() {
    return ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(R.string.position_modify_order_title);
  }
  
  @Override
  public final int getMenuResource() {
    return R.menu.re_menu_single_action;
  }
}
