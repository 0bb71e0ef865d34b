/*
 * Sends the file in session.adapter through an OTP-confirmed action, using the boolean
 * "VALIDATE_PARAM" extra as its mode. onViewReady builds the form, onSubmit checks the execution
 * date when one must be entered and stores it in session.tag, and startValidation sends an
 * OtpRequest. onResult(OtpFlowResult) either completes the action, hands off to another activity
 * for a choice or an OTP entry, or only stores the result. After a completed action the shared
 * caches are cleared and the file is fetched again, and onResult(AccountInfo) shows the returned
 * message and closes the activity with RESULT_OK.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.cic_prod.bad.R;

import java.util.ArrayList;
import java.util.Date;

public class ValidationFragment extends CompatFormFragment implements DialogActionListener, OtpFlowResultListener, AccountInfoListener {

    private FragmentUtils session;

    /**
     * Copied from VALIDATE_PARAM. The extra title field, the date field and the date checks apply
     * only when it is true.
     */
    private boolean validateMode;

    /**
     * Post-action text from a completed action, shown in the closing dialog by
     * onResult(AccountInfo).
     */
    private String message = null;

    /**
     * Taken from session.adapter in onRestoreState and used to build and check the form.
     */
    private AccountInfo account = null;

    /**
     * Limits addButtons to a single call when onViewReady runs again.
     */
    private boolean formBuilt = false;

    /**
     * Created only when a date must be entered in validate mode; onSubmit reads it only under the
     * same condition.
     */
    private DateField dateItem = null;

    public ValidationFragment() {
        if (FragmentUtils.instance == null) {
            FragmentUtils.instance = new FragmentUtils();
        }
        this.session = FragmentUtils.instance;
    }

    @Override
    public final boolean shouldLoadContent() {
        Bundle extras = getActivity().getIntent().getExtras();
        // onRestoreState reads the extra and session.adapter without checks, so both are required
        // here.
        return !(extras == null || !extras.containsKey("VALIDATE_PARAM")
                || session == null || session.listener == null || session.adapter == null);
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        this.validateMode = getActivity().getIntent().getExtras().getBoolean("VALIDATE_PARAM");
        this.account = session.adapter;
    }

    @Override
    public final void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        if (!account.isPerCompte() && validateMode) {
            Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
            String title = resources.getString(2131823920);
            addField((CharSequence) title);
        }

        FileDetailView f1 = new FileDetailView(false);
        addItem(f1);

        if (account.isSaisirDate() && validateMode) {
            Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
            String title = resources.getString(2131823927);
            dateItem = addDateField(title);

            // The value "00010101" leaves the field empty; any other datExe is parsed and shown.
            if (!account.getDatExe().equals("00010101")) {
                dateItem.setDate(SmartDate.parse(account.getDatExe()));
            } else {
                dateItem.setDate(null);
            }
        }

        if (!formBuilt) {
            addButtons(R.layout.re_element_formitem_button_holder, R.layout.re_element_formitem_button_cancel, R.id.lisa_button, (getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131822038), (getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131822034), null);
            formBuilt = true;
        }
    }

    @Override
    public final void onSubmit() {
        if (account.isSaisirDate() && validateMode) {
            SmartDate date = dateItem.date;
            // A missing date shows a message and stops, without sending anything.
            if (date == null || date.getDate() == null) {
                BaseActivity ic = getHostActivity();
                Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
                ic.delegate.createMessageDialog(resources.getString(2131823929));
                return;
            }

            // Stored before the range checks, so onConfirm can send it if the user goes ahead from
            // a warning dialog.
            session.tag = date.format("yyyyMMdd");

            SmartDate tod = new SmartDate();

            // Both dates are taken as UTC midnight of their calendar day, so the difference is a
            // whole number of days: a chosen date of the 12th with today the 10th gives 172800000
            // ms, which is 2 days.
            long todayUTC = Date.UTC(tod.getDate().getYear(), tod.getDate().getMonth(), tod.getDate().getDate(), 0, 0, 0);

            long dateUTC = Date.UTC(date.getDate().getYear(), date.getDate().getMonth(), date.getDate().getDate(), 0, 0, 0);

            int diffDays = (int) ((dateUTC - todayUTC) / (86400000));

            // Yesterday gives -1 and counts as passed; today gives 0 and does not.
            boolean datePassed = (diffDays < 0);

            tod = new SmartDate();

            todayUTC = Date.UTC(tod.getDate().getYear(), tod.getDate().getMonth(), tod.getDate().getDate(), 0, 0, 0);

            dateUTC = Date.UTC(date.getDate().getYear(), date.getDate().getMonth(), date.getDate().getDate(), 0, 0, 0);

            diffDays = (int) ((dateUTC - todayUTC) / (86400000));

            // A date 90 days ahead is still accepted; 91 days ahead is too far.
            boolean dateTooFar = (diffDays > 90);

            // Either warning opens a choice dialog with this fragment as listener and returns;
            // onConfirm then sends with the date already in session.tag.
            if (datePassed) {
                BaseActivity ic = getHostActivity();
                Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
                String text = resources.getString(2131823921);
                ic.delegate.createChoiceDialog(text, this);
                return;
            }

            if (dateTooFar) {
                BaseActivity ic = getHostActivity();
                Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
                String text = resources.getString(2131823922);
                ic.delegate.createChoiceDialog(text, this);
                return;
            }
        } else {
            // Without date entry, the file's own execution date is sent as it is.
            session.tag = session.adapter.getDatExe();
        }

        startValidation(validateMode, session.tag);
    }

    @Override
    public final void onConfirm(BaseDialog jx) {
        startValidation(validateMode, session.tag);
    }

    @Override
    public final void onAction(FieldAction kf) {
        if (kf == FieldAction.CANCEL) {
            // Cancel ends the activity with RESULT_CANCELED; other actions are ignored.
            getHostActivity().setResult(Activity.RESULT_CANCELED);
            getHostActivity().finish();
        }
    }

    @Override
    public final void onValidate(ArrayList<KeyboardHelper> keyboard) {

    }

    @Override
    public void onDialogEvent(BaseDialog jx) {

    }

    private void startValidation(boolean validate, String datExe) {
        Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
        String message = resources.getString(2131822628);
        String numCli = session.listener.getNumCli();
        String cleFic = session.adapter.getCleFichier();
        Boolean isPer = session.adapter.isPerCompte();
        String cNat = session.adapter.getCodeNat();
        String ribPer = session.adapter.getRibHorsPer();
        // The OTP duration comes from the client status in session.listener.
        String otpDuration = session.listener.getDurOtp();

        OtpRequest cy = new OtpRequest(message, numCli, cleFic, isPer, cNat, ribPer, datExe, validate, otpDuration, this);
        cy.addRequestParameter(cy.getActionFieldName(), cy.getBasicActionName());

        if (ValidationState.instance == null) {
            ValidationState.instance = new ValidationState();
        }
        // The mode is set in the shared ValidationState before the request is registered.
        ValidationState.instance.mode = ValidationState.Mode.VADREJ;

        registerWithId(cy, 35);
    }

    @Override
    public final void onResult(OtpFlowResult result) {
        if (!isAdded()) {
            return;
        }

        if (result.validationDone()) {
            // Kept in the field for the dialog in onResult(AccountInfo); the local message below
            // is only the progress text of the follow-up request.
            message = result.getMessagePostCheckAndActionDone();

            AccountInfo ag1 = session.adapter;
            // dispatcher, store and viewModel are the caches of the counters, tops and remittance
            // screens, so clearing them makes those screens reload after the change.
            session.dispatcher = null;
            session.store = null;
            session.viewModel = null;
            session.controller = null;
            session.filesOutdated = true;
            session.restored = true;

            // With no file in the session, no check request is sent and the closing dialog does
            // not appear.
            if (ag1 != null) {
                Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
                String message = resources.getString(2131822621);
                String numCli = session.listener.getNumCli();
                String cleFic = ag1.getCleFichier();
                String cNat = ag1.getCodeNat();

                // Passed this fragment, whose onResult(AccountInfo) shows the message and closes
                // the screen.
                registerWithId(new AccountCheckRequest(message, numCli, cleFic, cNat, this), 35);
            }
        } else if (result.askForChoice()) {
            if (ValidationState.instance == null) {
                ValidationState.instance = new ValidationState();
            }
            // The result reaches the next activity through the shared ValidationState, and the
            // mode goes as an intent extra.
            ValidationState.instance.state = result;

            Intent intent = new Intent(getActivity(), ValidateFileLoaderActivity.class);
            intent.putExtra("VALIDATE_PARAM", validateMode);
            getActivity().startActivity(intent);
        } else {
            if (ValidationState.instance == null) {
                ValidationState.instance = new ValidationState();
            }
            ValidationState.instance.state = result;

            // When no OTP was delivered, the result is stored but no screen opens.
            if (result.otpDelivered()) {
                Intent intent = new Intent(getActivity(), ValidateFileActivity2.class);
                intent.putExtra("VALIDATE_PARAM", validateMode);
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public final void onResult(AccountInfo ag1) {
        // A null result keeps the current file, but the message dialog still shows.
        if (ag1 != null) {
            session.adapter = ag1;
            session.store = null;
            session.viewModel = null;
        }

        final ValidationFragment self = this;

        // Dismissing the dialog ends the activity with RESULT_OK.
        createMessage((CharSequence) message).dismissListener = new DialogCallback() {
            @Override
            public final void onDialogEvent(BaseDialog jx) {
                ((BaseActivity) self.selector.fragment.getActivity()).setResult(Activity.RESULT_OK);
                ((BaseActivity) self.selector.fragment.getActivity()).finish();
            }
        };
    }

    @Override
    public final boolean shouldResizeForKeyboard() {
        return false;
    }

    @Override
    public final void onCancel(BaseDialog jx) {
    }
}
