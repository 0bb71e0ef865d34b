/*
 * Mail compose screen that first needs the messaging settings. They are cached in the shared
 * ParamHolder, and when they are missing a BankParametersRequest fetches them while a progress bar
 * shows. The settings come back through onError(MailSettings), which stores them and calls
 * openIfSubscribed. That method shows MailComposeFragment, or for a user without a subscription it
 * starts ContainerActivity for result 105. onActivityResult then shows the compose fragment on
 * RESULT_OK and closes the screen otherwise.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cic_prod.bad.R;

@ScreenLabels(category = 2131821572,
        title = 2131821447,
        section = 2131821533)
public class MailComposeActivity extends BaseActivity2 implements ErrorCallback {

    private ParamHolder mailState;
    private View progressBar;

    /**
     * The singleton is created on demand and kept in mailState, so settings fetched once stay
     * available to later instances of this screen.
     */
    public MailComposeActivity() {
        if (ParamHolder.instance == null)
            ParamHolder.instance = new ParamHolder();

        this.mailState = ParamHolder.instance;
    }

    /**
     * The recipient is stored under EXTRA_SUBJECT and subjectId under EXTRA_MESSAGE;
     * createMailIntent passes a whole Mail instead.
     */
    public static Intent createSubjectIntent(Context context, String recipient, String subjectId) {
        Intent intent = new Intent(context, MailComposeActivity.class);
        intent.putExtra("EXTRA_SUBJECT", recipient);
        intent.putExtra("EXTRA_MESSAGE", subjectId);
        return intent;
    }

    public static Intent createMailIntent(Context context, Mail mail) {
        Intent intent = new Intent(context, MailComposeActivity.class);
        intent.putExtra("EXTRA_MAIL", mail);
        return intent;
    }

    @Override
    public final String getTitleText() {
        return "Messagerie";
    }

    /**
     * Up acts like the back button here, instead of the base class's back-stack pop.
     */
    @Override
    public final boolean onUpPressed() {
        onBackPressed();
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    @Override
    public final int getMenuResId() {
        return R.menu.mail_compose_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.progressBar = findViewById(R.id.progress_bar);

        // The request is added to delegate.requests before it is dispatched, and the progress bar
        // stays visible until onComplete hides it; cached settings skip the network step.
        if (mailState.secondary == null) {
            String path = MailboxHelpers.Helpers.getMessagingUrl();
            BankParametersRequest request = new BankParametersRequest(path, true, this);
            RequestController delegate = this.delegate;
            delegate.requests.add(request);
            delegate.dispatchRequest(request, true);
            progressBar.setVisibility(View.VISIBLE);
        } else
            openIfSubscribed(savedInstanceState);
    }

    @Override
    public final void onError(MailSettings mailSettings) {

        // Although named onError, this receives the fetched settings. They are stored even if the
        // screen is gone, so a later opening skips the request, and the liveness check keeps a
        // finished screen from starting fragments or activities.
        mailState.secondary = mailSettings;

        // only continue while the activity is still usable
        if (AppHelpers.isActivityAlive(this)) {
            openIfSubscribed(null);
        }
    }

    @Override
    public final void onComplete(WebServiceRequest webServiceRequest) {
        // Hides the progress bar after every request, successful or not, once the base class has
        // handled the session timeout.
        super.onComplete(webServiceRequest);
        progressBar.setVisibility(View.GONE);
    }

    private void openIfSubscribed(Bundle savedInstanceState) {
        // Requires mailState.secondary to be set. The callback path passes null, so there the
        // fragment is always shown; from onCreate with saved state, the restored fragment is kept.
        if (!mailState.secondary.isUserHasSubscribed()) {
            Intent intent = new Intent(MailComposeActivity.this, ContainerActivity.class);
            startActivityForResult(intent, 105);
        } else if (savedInstanceState == null) {
            showFragment(new MailComposeFragment(), false, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 105, the code used in openIfSubscribed, is handled here; other codes go to super.
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                showFragment(new MailComposeFragment(), false, null);
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
