/*
 * Builds a contract change form from the session's settings, contract profile and user record,
 * then sends the filled-in values as a BeneficiaryRequest. onActivityCreated adds the read-only
 * labels, the beneficiary, civility and status spinners, the date, address and e-mail fields, and
 * the buttons. The spinner listeners write the picks into shared fields (civility, statusCode) and
 * change the birth date subtitle and the e-mail field's visibility. onSubmit reads those fields
 * back, so it relies on onActivityCreated having run past its early return. onComplete and
 * showFailure show a message only while the fragment is still attached.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.cic_prod.bad.R;

import java.util.ArrayList;

public class ContractFormFragment extends CompatFormFragment implements FormListener {

    public ContractFormFragment() {
        // Called only for its effect; the returned instance is discarded.
        SessionHolder.getInstance();
    }

    @Override
    public final boolean shouldLoadContent() {

        // Uses the same test as the early return in onActivityCreated, so content is loaded only
        // when the form can actually be built.
        return SessionHolder.getSettings() != null;
    }

    private TextFieldHolder productItem;
    private DateField effectiveDateField;
    GenericSimpleItem birthDateField;
    private Person subscriber;
    private Contract contract;
    TextFieldHolder emailItem;
    String civility;
    String statusCode;
    SpinnerField<Person> insuredSpinner;
    ArrayList<String> statusOptions;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        InsuranceContract settings;
        final ArrayList<Person> beneficiaries;
        final ArrayList<String> civilities;
        // Without settings the method returns before any field is created, which leaves every form
        // field null.
        if (SessionHolder.getSettings() != null) {
            settings = SessionHolder.getSettings();
        } else {
            return;
        }

        getActivityContainer().setWillNotDraw(false);
        civilities = new ArrayList<>();
        // Each string lookup uses the activity's resources when attached and falls back to the
        // application instance's resources otherwise; the same expression recurs throughout the
        // class.
        civilities.add((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_civil_one));
        civilities.add((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_civil_two));
        civilities.add((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_civil_three));
        civilities.add((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_civil_four));
        civilities.add((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_civil_five));

        beneficiaries = settings.getBenlis();
        subscriber = settings.getSouscripteur();
        contract = SessionHolder.getProfile();

        int index = 0;
        // The first client record supplies the title shown before the subscriber's name, e.g.
        // title, surname and first name joined with single spaces.
        ClientRecord profile = SessionHolder.getUser().getTabtie().get(index);

        addLabeledField((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_subscriber),
                String.format("%s %s %s",
                        profile.getTit(),
                        subscriber.getNom(),
                        subscriber.getPrn()
                ));

        // Shows the product code and policy number separated by a space, the same two values
        // onSubmit sends.
        addLabeledField((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_contract),
                String.format("%s %s",
                        contract.getCod_prd(),
                        contract.getNum_pol()
                ));

        String label;
        label = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_beneficiary);

        final ContractFormFragment self = this;
        SelectionListenerHolder:
        {
        }
        SpinnerField<Person> spinner = addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, label, new GenericListAdapter(beneficiaries), new SpinnerField.SelectionListener<Person>() {
            @Override
            public void onItemPicked(Person item) {
                // birthDateField and insuredSpinner are read through self when the pick happens,
                // not when the listener is created, so they refer to fields assigned later in this
                // method. The date comes from the picked Person, formatted day, month, year.
                self.birthDateField.setSubtitle(item.getDatnai().format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));

                // A single beneficiary is shown as a plain label instead of a spinner
                if (beneficiaries.size() < 2) {
                    self.insuredSpinner.itemView.setVisibility(View.GONE);
                }
            }
        });

        NullChecks.checkNotNull(spinner, "");
        insuredSpinner = spinner;

        // With fewer than two beneficiaries a plain label shows the first one's first name and
        // surname, so this branch expects the list to hold exactly one entry.
        if (beneficiaries.size() < 2) {
            addLabeledField((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_beneficiary),
                    beneficiaries.get(0).getPrn() + " " + beneficiaries.get(0).getNom());

        }

        // Starts with an empty subtitle; the beneficiary listener fills it with the chosen
        // person's birth date.
        birthDateField = addLabeledField((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_birth_date),
                new String());

        effectiveDateField = addDateField((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_effective_date));

        // Defaults to the first civility, so onSubmit sends a value even if the user never touches
        // that spinner.
        civility = civilities.get(0);
        label = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_civility);

        GenericListAdapter civilityAdapter = new GenericListAdapter(civilities);

        SpinnerField civilitySpinner = addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, label, civilityAdapter, new SpinnerField.SelectionListener<String>() {
            @Override
            public void onItemPicked(String item) {
                // Stores the displayed string itself, which is what onSubmit passes on.
                self.civility = item;
            }
        });
        NullChecks.checkNotNull(civilitySpinner, "");

        productItem = addMultilineField((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_address));

        ArrayList<ErrorCodeValidator> addressValidators = new ArrayList<ErrorCodeValidator>();
        addressValidators.add(new LengthValidator2(1, -1));
        // Validators are attached by replacing the field's items list, the same way the e-mail
        // field gets its RegexValidator further down.
        productItem.items = addressValidators;

        statusOptions = new ArrayList<String>();
        statusOptions.add((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_status_one));
        statusOptions.add((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_status_two));

        label = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_status);
        SpinnerField statusSpinner = addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, label, new GenericListAdapter(statusOptions), new SpinnerField.SelectionListener<String>() {
            @Override
            public void onItemPicked(String item) {
                // The e-mail field is only shown for the first status
                if (self.statusOptions.get(0).equals(item)) {
                    // Status codes are chosen by matching the picked string against the list by
                    // position. Picking the second option sets "H" and hides the e-mail field. A
                    // string matching neither entry leaves statusCode and visibility unchanged.
                    self.statusCode = "A";
                    self.emailItem.itemView.setVisibility(View.VISIBLE);
                } else if (self.statusOptions.get(1).equals(item)) {
                    self.statusCode = "H";
                    self.emailItem.itemView.setVisibility(View.GONE);
                }
            }
        });
        NullChecks.checkNotNull(statusSpinner, "");

        // Assigned after the status spinner is built; the status listener reads self.emailItem
        // when a pick arrives.
        emailItem = addEmailField((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_email));

        // The hint, an empty input and a matching address all pass RegexValidator, because it
        // accepts blank or whitespace-only text.
        emailItem.getEditText().setHint((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_hint));

        ArrayList<ErrorCodeValidator> emailValidators = new ArrayList<ErrorCodeValidator>();
        emailValidators.add(new RegexValidator());
        emailItem.items = emailValidators;

        // Prefilled from the same first client record used for the subscriber's title.
        emailItem.setText(SessionHolder.getUser().getTabtie().get(0).getMail());

        addItem(new TextItem((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_form_mention)));

        int holderLayout = R.layout.re_element_formitem_button_holder;
        int cancelLayout = R.layout.re_element_formitem_button_cancel;
        int buttonId = R.id.lisa_button;

        addButtons(holderLayout, cancelLayout, buttonId, (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_change_contract_button_save), (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_change_contract_button_cancel), null);
    }

    @Override
    public final void onValidate(ArrayList<KeyboardHelper> errors) {
        // The errors list is not inspected; the recap hint is shown whatever it contains.
        createMessage((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.lisa_contract_recap_hint));
    }

    @Override
    public final void onSubmit() {
        Contract currentProfile = SessionHolder.getProfile();

        String targetUrl = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.l_urlContract);
        // The beneficiary's first name and birth date come from the spinner's selected Person, not
        // from the birthDateField text. Both dates are sent as yyyyMMdd, e.g. 5 March 1990 becomes
        // "19900305". The address comes from productItem.
        registerWithId(new BeneficiaryRequest(targetUrl, currentProfile.getCod_prd(), currentProfile.getNum_pol(), subscriber.getNom(), subscriber.getPrn(), emailItem.getText(), ((Person) insuredSpinner.spinner.getSelectedItem()).getPrn(), ((Person) insuredSpinner.spinner.getSelectedItem()).getDatnai().toString("yyyyMMdd"), effectiveDateField.date.toString("yyyyMMdd"), civility, productItem.getText(), statusCode, this), 35);
    }

    @Override
    public final void onAction(FieldAction action) {
        // Only CANCEL is handled; any other action does nothing here.
        if (action.equals(FieldAction.CANCEL)) {
            getActivity().finish();
        }
    }

    @Override
    public final void onComplete(String message) {
        // The request is recorded: the server's message. Dropped once detached, as below.
        if (isAdded()) {
            setMessage(message);
        }
    }

    @Override
    public final void showFailure() {

        // Same guard as onComplete: a failure reported after the fragment is detached shows no
        // message.
        if (!isAdded()) {
            return;
        }

        setMessage((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.l_changeBeneficiaryConnectionError));
    }

    @Override
    public final boolean shouldResizeForKeyboard() {
        return false;
    }
}
