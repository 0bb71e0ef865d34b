/*
 * Builds a two-field assistance form and sends it as a MailRequest: the first field is prefilled
 * with the mail address from the shared AlertFormState page info, and the second holds the
 * message. If that page info is still null when the activity is created, the fragment registers in
 * ListenerRegistry under the AssistRequest class name. The form is then built later, when
 * onDetached posts an UpdateRunnable that calls setupForm on the UI thread. A shared text watcher
 * keeps the submit button enabled only while neither field is blank. onResponse either confirms
 * and closes the activity or shows an error.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;

import java.util.ArrayList;

public class AssistanceMailFormFragment extends CompatFormFragment implements MailListener {


    //#region Fields

    private TextFieldHolder messageField = null;
    private TextFieldHolder mailField = null;
    /**
     * Page info read from the session; setupForm reads its mailAdresse directly, so the form is
     * only built once this is non-null.
     */
    private AssistMessage account = null;
    /**
     * Shared form state singleton, fetched once when the fragment is constructed.
     */
    private AlertFormState session;

    //#endregion

    //#region Constructors

    public AssistanceMailFormFragment() {
        session = AlertFormState.getInstance();
    }

    //#endregion

    //#region Variable

    private final SectionInputItem.FormInputItemDefaults textWatcher = new SectionInputItem.FormInputItemDefaults() {
        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // setupForm attaches this one watcher to both fields, so an edit in either
            // re-evaluates the submit button.
            updateSendButton();
        }
    };

    //#endregion

    //#region Methods

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters under the same key used in onActivityCreated so a destroyed fragment stops
        // receiving the AssistRequest callback.
        ListenerRegistry.removeListener(AssistRequest.class.getName(), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        account = session.pageInfo;

        // Without page info the mail field cannot be prefilled, so building waits for onDetached;
        // otherwise the form is built at once.
        if (account == null) {
            ListenerRegistry.addListener(AssistRequest.class.getName(), this);
        } else {
            setupForm();
        }
    }

    @Override
    public final void onValidate(ArrayList<KeyboardHelper> helpers) {
        // Only the first failing helper is reported, matched by identity against the two holders;
        // a failure from any other holder shows nothing.
        if (!helpers.isEmpty()) {
            KeyboardHelper error = helpers.get(0);
            if (error.listener == mailField) {
                // Resources come from the activity while attached and from the application-wide
                // instance otherwise, a pattern repeated throughout these files.
                createMessage((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821768));
            } else if (error.listener == messageField) {
                createMessage((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821769));
            }
        }
    }

    @Override
    public final void onAction(FieldAction action) {
        if (action.equals(FieldAction.VALIDATE)) {
            startActivity(new Intent(getActivity(), ResultsActivity.class));
        }
    }

    @Override
    public final void onResponse(int httpCode) {
        // A detached fragment ignores the response, since the success path needs its activity.
        if (!isAdded()) {
            return;
        }

        switch (httpCode) {
            // Code 0 is success: a long toast is shown and the hosting activity is finished, both
            // run on the UI thread whatever thread delivers the response.
            case 0: {
                final Activity activity = getActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(activity, activity.getResources().getString(2131822844), Toast.LENGTH_LONG).show();
                        activity.finish();
                    }
                });
                break;
            }
            // Any non-zero code shows one fixed error message through createMessage.
            default: {

                createMessage((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821791));
                break;
            }
        }
    }

    protected final void setupForm() {
        // Re-read here because this may run from UpdateRunnable after the deferred request has
        // filled in the page info.
        if (account == null) {
            account = session.pageInfo;
        }
        this.mailField = this.addFieldWithValue((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821771), null);
        mailField.setText(account.mailAdresse);
        // The non-empty validator, with bounds 1 and -1, is created lazily once and shared by both
        // fields through the static Validators slot.
        if (Validators.nonEmpty == null) {
            Validators.nonEmpty = new LengthValidator2(1, -1);
        }
        mailField.items.add(Validators.nonEmpty);
        mailField.getEditText().addTextChangedListener(textWatcher);
        this.messageField = this.addInputField(R.layout.mail_item_form_message, (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131822836), (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131822837));
        if (Validators.nonEmpty == null) {
            Validators.nonEmpty = new LengthValidator2(1, -1);
        }
        messageField.items.add(Validators.nonEmpty);
        messageField.getEditText().addTextChangedListener(textWatcher);

        this.addButtons(R.layout.re_element_formitem_button_holder, R.layout.re_element_formitem_button_cancel, R.id.lisa_button, (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131822041), null, null);

        // Focus goes to the mail field when its prefill is empty, and otherwise straight to the
        // message field.
        if (mailField.getText() == null || mailField.getText().length() == 0) {
            mailField.getEditText().requestFocus();
        } else {
            messageField.getEditText().requestFocus();
        }

        // Sets the starting enabled state, since the text watcher only fires on later edits.
        updateSendButton();
    }

    private void updateSendButton() {
        if (this.submitButton != null) {
            // For example, a prefilled address with an empty message leaves the button disabled.
            boolean isValid = (messageField != null && !messageField.isBlank()) && (mailField != null && !mailField.isBlank());
            this.submitButton.setEnabled(isValid);
        }
    }

    @Override
    public final void onSubmit() {
        try {
            // Called for its NullPreferencesException; when it throws, no request is sent and
            // nothing is shown.
            getPreferences();

            String id = (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821886);

            MailRequest request = new MailRequest(id, mailField.getText(), messageField.getText(), this);
            // Registered under id 39; this fragment is passed as the listener, so the reply
            // reaches onResponse.
            registerWithId(request, 39);
        }catch (NullPreferencesException ignored) {

        }
    }

    @Override
    public final void onDetached(Object listener) {
        // Only the AssistRequest completion is handled; the form build is posted to the UI thread
        // through UpdateRunnable.
        if (AssistRequest.class.getName().equals(listener)) {
            getActivity().runOnUiThread(new UpdateRunnable(this));
        }
    }

    //#endregion
}
