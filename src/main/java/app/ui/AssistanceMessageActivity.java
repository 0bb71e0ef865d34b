package app.ui;

import android.os.Bundle;

import com.cic_prod.bad.R;

/**
 * Brokerage assistance (the menu's BROKERAGE_HELP entry, the "assistance" deep link): asks the
 * assistance service once (AssistRequest) and keeps its message in AlertFormState.pageInfo, which
 * the two tabs read: the mail form (AssistanceMailFormFragment) and the phone contact (PhoneInfoFragment).
 * A tab opened before the reply builds itself when the request notifies its listeners.
 */
public class AssistanceMessageActivity extends BaseBourseActivity implements SessionCallback {

    private final AlertFormState session = AlertFormState.getInstance();

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_tabs;
    }

    @Override
    public final int getViewPagerId() {
        return R.id.viewpager;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.title_brokerage_assistance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPage("E-mail", AssistanceMailFormFragment.class, null);
        addPage("T\u00e9l\u00e9phone", PhoneInfoFragment.class, null);
        // The assistance service's address: the one AssistanceMailFormFragment sends the mail to.
        this.delegate.setRequest(new AssistRequest(getString(2131821886), this));
    }

    @Override
    public final void onSession(AssistMessage message) {
        session.pageInfo = message;
    }
}
