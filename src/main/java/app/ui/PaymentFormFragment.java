/*
 * Card payment screen: it reads the payment context from the launching intent and builds a form
 * with amount, card number, expiry and cryptogram. On submit it checks the number and sends a
 * validation request through a new PaymentFlow. Validation results come back to this fragment as a
 * FlowListener, and onReady then sends the final payment request, whose result or error returns
 * through onResult or onError. A progress dialog is shown while requests run, and each outcome
 * dismisses it.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.ei.webservice.exceptions.WebServiceException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PaymentFormFragment extends ResultProvider implements PaymentFlow.FlowListener, PaymentCallback {
    private PaymentApi.PaymentInfo paymentInfo;
    private TextFieldHolder numberField;
    private SpinnerField expiryField;
    private TextFieldHolder cryptogramField;
    private String webId;
    private Money2 amount;
    private String finalizeUrl;
    private BaseDialog progressDialog;
    /**
     * Set from the isTest extra; it skips the Luhn check and marks the payment settings as test.
     */
    private boolean testMode;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The amount extra is required, because the amount row below formats it.
        Bundle data = this.getHostActivity().getIntent().getExtras();
        if (data != null) {
            this.webId = data.getString("webId");
            this.paymentInfo = (PaymentApi.PaymentInfo) data.getSerializable("payment");
            this.amount = (Money2) data.getSerializable("amount");
            this.finalizeUrl = data.getString("finalizePaymentUrl");
            this.testMode = data.getBoolean("isTest");
        }

        // Strings come from the activity's resources when the fragment is attached, and from the
        // application's resources otherwise.
        this.addValueRow(com.cic_prod.bad.R.layout.common_form_text_value,
                (getActivity() != null ? getActivity().getResources() : BaseApplication.instance.getResources()).getString(2131823960),
                this.amount.format(Money2.SIGNED_AMOUNT_FORMATTER));
        this.numberField = this.addInputField(com.cic_prod.bad.R.layout.common_form_text_input_two_lines,
                (getActivity() != null ? getActivity().getResources() : BaseApplication.instance.getResources()).getString(2131821933),
                null);
        // The limit of 19 counts every character in the field, including any separators the
        // grouping watcher inserts; onSubmit strips non-digits before the checksum.
        InputFilter.LengthFilter numberFilter = new InputFilter.LengthFilter(19);
        this.numberField.getEditText().setFilters(new InputFilter[]{numberFilter});
        this.numberField.getEditText().setCompoundDrawablesWithIntrinsicBounds(com.cic_prod.bad.R.drawable.common_ic_credit_card_placeholder, 0, 0, 0);
        this.numberField.getEditText().setCompoundDrawablePadding(10);
        TextView numberView = this.numberField.getEditText();
        EditText numberText = this.numberField.getEditText();
        // The card type watcher is registered before the grouping watcher, and both react to each
        // edit of the same field.
        numberView.addTextChangedListener(new CardTypeWatcher(numberText));
        this.numberField.getEditText().addTextChangedListener(new GroupingTextWatcher(this.numberField.getEditText()));
        // Length rule with bounds 16 and 19; a failure reaches onValidate, which shows the card
        // number message.
        this.numberField.items.add(new LengthValidator2(16, 19));
        // Spinner choices are MM/yy strings, and onSubmit parses the selected one back with the
        // same pattern.
        List<String> expiryMonths = buildExpiryMonths();
        this.expiryField = this.addSpinner(com.cic_prod.bad.R.layout.common_form_text_spinner, android.R.layout.simple_spinner_item,
                (getActivity() != null ? getActivity().getResources() : BaseApplication.instance.getResources()).getString(2131821931),
                expiryMonths, new EmptySelectionListener());
        this.cryptogramField = this.addInputField(com.cic_prod.bad.R.layout.card_payment_form_text_cryptogram,
                (getActivity() != null ? getActivity().getResources() : BaseApplication.instance.getResources()).getString(2131821934),
                null);
        InputFilter.LengthFilter cryptogramFilter = new InputFilter.LengthFilter(3);
        this.cryptogramField.getEditText().setFilters(new InputFilter[]{cryptogramFilter});
        this.cryptogramField.items.add(new LengthValidator2(3, 3));
        LabelField secureLabel = this.addEntry(this.addTextLabel(com.cic_prod.bad.R.layout.common_form_text, this.getString(2131823723)));
        secureLabel.label.setCompoundDrawablesWithIntrinsicBounds(com.cic_prod.bad.R.drawable.common_ic_padlock, 0, 0, 0);
        secureLabel.label.setCompoundDrawablePadding(5);
        this.addButtons(com.cic_prod.bad.R.layout.common_form_buttons_holder, com.cic_prod.bad.R.layout.common_form_button,
                com.cic_prod.bad.R.id.button_BT,
                (getActivity() != null ? getActivity().getResources() : BaseApplication.instance.getResources()).getString(2131821991),
                (getActivity() != null ? getActivity().getResources() : BaseApplication.instance.getResources()).getString(2131821971),
                null);
    }

    @Override
    public final void onResult(String result) {
        // The dialog is dismissed before the attachment check, so it closes even after the
        // fragment has left its activity.
        this.progressDialog.dismiss();
        if (this.isAdded()) {
            final PaymentFormFragment fragment = this;
            // The result text is shown as a message. Only when the user dismisses it is the
            // activity finished with result -1, which Android defines as RESULT_OK.
            createMessage((CharSequence) result).dismissListener = new DialogCallback() {
                @Override
                public final void onDialogEvent(BaseDialog dialog) {
                    ((BaseActivity) fragment.selector.host.getActivity()).setResult(-1);
                    ((BaseActivity) fragment.selector.host.getActivity()).finish();
                }
            };
        }
    }

    @Override
    public final void onCancel() {
        // A cancel from the flow only closes the dialog and shows no message.
        this.progressDialog.dismiss();
    }

    @Override
    public final void onFailed() {
        this.progressDialog.dismiss();
        if (this.isAdded()) {
            createMessage((CharSequence) (getActivity() != null ? getActivity().getResources() : BaseApplication.instance.getResources())
                    .getString(2131822329));
        }
    }

    @Override
    public final void onError(WebServiceException qex, WebServiceRequest req) {
        this.progressDialog.dismiss();
        if (this.isAdded()) {
            createMessage((CharSequence) (getActivity() != null ? getActivity().getResources() : BaseApplication.instance.getResources())
                    .getString(2131822329));
        }
    }

    @Override
    public final void onValidate(ArrayList<KeyboardHelper> invalidFields) {
        // Only the first invalid field gets a message, and only when it is the number or
        // cryptogram field; other fields show nothing.
        if (!invalidFields.isEmpty()) {
            KeyboardHelper ve = invalidFields.get(0);
            if (ve.listener == this.numberField) {
                createMessage((CharSequence) (getActivity() != null ? getActivity().getResources() : BaseApplication.instance.getResources())
                        .getString(2131822327));
                return;
            }

            if (ve.listener == this.cryptogramField) {
                createMessage((CharSequence) (getActivity() != null ? getActivity().getResources() : BaseApplication.instance.getResources())
                        .getString(2131822328));
            }
        }

    }

    @Override
    public final void onSubmit() {
        // Test mode skips the checksum, so any number reaches the request.
        if (!this.testMode) {
            String rawNumber = this.numberField.getText();
            StringBuffer digits = new StringBuffer();

            // Drops every non-digit, such as grouping spaces, before the checksum.
            for (int index = 0; index < rawNumber.length(); ++index) {
                char element = rawNumber.charAt(index);
                if (Character.isDigit(element)) {
                    digits.append(element);
                }
            }

            // Luhn checksum of the card number digits
            int checksum = 0;
            String cardNumber = digits.toString();
            boolean doubleDigit = false;

            // Walks from the last digit, doubling every second one and subtracting 9 from
            // two-digit results. "18" gives 8 + 2 = 10 and passes, while "19" gives 9 + 2 = 11 and
            // is rejected. An empty number sums to 0 and passes.
            for (int i = cardNumber.length() - 1; i >= 0; --i) {
                int digit = Integer.parseInt(cardNumber.substring(i, i + 1));
                if (doubleDigit) {
                    digit <<= 1;
                    if (digit > 9) {
                        digit -= 9;
                    }
                }

                checksum += digit;
                doubleDigit = !doubleDigit;
            }

            if (checksum % 10 != 0) {
                createMessage((CharSequence) (getActivity() != null ? getActivity().getResources() : BaseApplication.instance.getResources())
                        .getString(2131822326));
                return;
            }
        }

        // A fresh settings object is made on each submit, and its test flag is set only when this
        // form is in test mode.
        PaymentEnvironment.Settings.instance = new PaymentEnvironment.Settings();
        if (this.testMode) {
            PaymentEnvironment.Settings.instance.testMode = true;
        }

        BaseActivity host = this.getHostActivity();
        // Each submit replaces the shared flow, so state left by an earlier attempt does not carry
        // over.
        PaymentFlow.instance = new PaymentFlow(host, this);
        String payToken = this.paymentInfo.getToken();
        if (PaymentEnvironment.Settings.instance == null) {
            PaymentEnvironment.Settings.instance = new PaymentEnvironment.Settings();
        }

        PaymentFlow flow = PaymentFlow.instance;
        if (flow != null) {
            // Starts the flow in place: state 0, a request holding the payment token with no
            // options, and a handler that reports to the flow with error code 0. onStart then
            // moves the flow to state 1.
            int state = flow.state;
            if (state != 0) {
                flow.previousState = state;
            }

            flow.state = 0;
            PaymentApi.PaymentRequest req = new PaymentApi.PaymentRequest();
            req.token = payToken;
            req.options = null;
            flow.handler = new PaymentRequestHandler(flow.callback);
            flow.handler.errorCode = 0;
            flow.handler.request = req;
            PaymentRequestHandler handler = flow.handler;
            handler.request = req;
            handler.callback.onStart();
        }

        Calendar calendar = Calendar.getInstance();
        // An unparsable selection gives null, and the method then ends with no dialog and no
        // validation request, leaving the flow in state 1.
        SmartDate expiry = parseExpiry((String) this.expiryField.spinner.getSelectedItem());
        if (expiry != null) {
            calendar.setTime(expiry.getDate());
            // Calendar field 2 is MONTH, 0-based, and field 1 is YEAR. For example, "03/27" gives
            // month 2 and year 2027, which are sent as 3 and 2027.
            int month = calendar.get(2);
            int year = calendar.get(1);
            String loadingText = this.getString(2131822029);
            this.progressDialog = this.delegate.createInputDialog(loadingText);
            // Only spaces are removed here, unlike the digit filter used for the checksum.
            String cardNumber = this.numberField.getText().replaceAll(" ", "");
            String cryptogram = this.cryptogramField.getText();
            Integer expiryMonth = month + 1;
            Integer expiryYear = year;
            PaymentFlow paymentFlow = PaymentFlow.instance;
            if (paymentFlow != null) {
                int currentState = paymentFlow.state;
                // Validation proceeds only from state 1, or from state 5 reached right after state
                // 2; the flow was just started above, so here it is in state 1.
                if (currentState != 1 && (currentState != 5 || paymentFlow.previousState != 2)) {
                    paymentFlow.listener.onFailed();
                    return;
                }

                int previous = paymentFlow.state;
                if (previous != 2) {
                    paymentFlow.previousState = previous;
                }

                paymentFlow.state = 2;
                // The month and year are non-null boxes here, so the first clause holds. The
                // request is then refused when the number or cryptogram is blank, the month is
                // outside 1 to 12, or the year is not positive.
                boolean invalid = (cardNumber != null || cryptogram != null || expiryMonth != null || expiryYear != null)
                        && (cardNumber == null || cardNumber.trim().length() == 0 || cryptogram == null
                        || cryptogram.trim().length() == 0 || expiryMonth == null || expiryMonth.intValue() <= 0
                        || expiryMonth.intValue() > 12 || expiryYear == null || expiryYear.intValue() <= 0);
                if (invalid) {
                    paymentFlow.listener.onFailed();
                    return;
                }

                PaymentRequestHandler handler = paymentFlow.handler;
                Context context = paymentFlow.context;
                // Setting code 1 before sending makes any validation error reach the listener as a
                // failure rather than a cancel.
                handler.errorCode = 1;
                if (handler.request != null) {
                    // The endpoint follows the test flag set earlier in this method. Its host is the terminal's, or
                    // the root URL the setting com.e_i.bad.OVERRIDE_ROOT_URL names (this machine in runs and tests).
                    String root = (String) PreferenceStore.getValue("com.e_i.bad.OVERRIDE_ROOT_URL", com.google.gson.reflect.TypeToken.get(String.class), null);
                    String url = (root != null && !root.isEmpty() ? root : "https://pay.example/")
                            + (PaymentEnvironment.Settings.instance.testMode ? "test/" : "") + "emulationtpe_mobile_v2.cgi";
                    // The task sends the token, card details and options to the URL and reports to
                    // the handler, which moves the flow to success or cancel.
                    new PaymentValidationTask(url, handler.request.token, cardNumber, expiryMonth, expiryYear, cryptogram, handler.request.options, handler).execute();
                    return;
                }

                // With no request the flow cancels, and the flow reports that to this fragment as
                // a failure.
                handler.callback.onCancel();
            }
        }

    }

    @Override
    public final void onAction(FieldAction action) {
        // Any action opens the host's login screen.
        this.startActivity(this.getHostActivity().createLoginIntent());
    }

    @Override
    public final void onReady() {
        String url = this.finalizeUrl;
        String id = this.webId;
        double value = this.amount.getAmount();
        String currency = this.amount.getCurrency();
        PaymentApi.PaymentInfo info = this.paymentInfo;
        // Sent after validation succeeds, with the finalize URL, web id, amount, currency, the
        // fixed codes V and U, and the payment key; results come back to onResult or onError.
        new PaymentRequestTask(url, id, value, currency, "V", "U", info.getKey(), this).execute();
    }

    // Expiry choices: from the current month up to the same month five years later.
    private static List<String> buildExpiryMonths() {
        List<String> months = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(2);
        int currentYear = calendar.get(1);
        int lastYear = currentYear + 5;
        // Clearing resets the day and time fields, so each entry is the first day of its month.
        calendar.clear();
        int month = currentMonth;
        for (int year = currentYear; year <= lastYear; year++) {
            if (year > currentYear) {
                month = 0;
            }
            // The first year runs from the current month to 11, middle years from 0 to 11, and the
            // last year from 0 to the current month. That gives 61 entries for any starting month;
            // from March 2025 they run from 03/25 through 03/30.
            for (; month <= currentMonth || year < lastYear && month <= 11; month++) {
                calendar.set(2, month);
                calendar.set(1, year);
                months.add(new SimpleDateFormat("MM/yy").format(calendar.getTime()));
            }
        }
        return months;
    }

    private static SmartDate parseExpiry(String text) {
        DateFormat format = new SimpleDateFormat("MM/yy");
        try {
            return new SmartDate(format.parse(text));
        } catch (ParseException e) {
            // A null result makes onSubmit stop before it shows the dialog.
            return null;
        }
    }

    @Override
    public final boolean shouldResizeForKeyboard() {
        return false;
    }

}
