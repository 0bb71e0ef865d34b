/*
 * Followed-file screen whose layout depends on the account held in the shared FragmentUtils. An
 * account with isPresDet true gets a tabbed layout with summary and list pages, any other account
 * gets FollowedFileSummaryFragment alone, and no account closes the screen.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class RecordActivity extends BaseActivity2 {

    private FragmentUtils fragmentUtils;
    private AccountInfo account;

    public RecordActivity() {
        if (FragmentUtils.instance == null)
            FragmentUtils.instance = new FragmentUtils();
        this.fragmentUtils = FragmentUtils.instance;
    }

    @Override
    public final int getLayoutId() {
        // account is assigned only here. onCreate reads it after super.onCreate, so it relies on
        // this method having run by then; otherwise account stays null and the screen finishes.
        this.account = fragmentUtils.adapter;

        if (account != null && account.isPresDet()) {
            return R.layout.hub_record_activity_layout_tabs;
        }

        return R.layout.hub_record_activity_single_fragment;
    }

    @Override
    public final String getTitleText() {
        return "Fichier en suivi";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (account == null) {
            finish();
        } else if (account.isPresDet()) {
            // Pages go through addPage, which also binds the tab layout of the tabbed layout
            // chosen in getLayoutId.
            addPage("Résumé", FollowedFileSummaryFragment.class, null);
            addPage("Remises", RemListFragment.class, null);
        } else if (savedInstanceState == null) {
            showFragment(Fragment.instantiate(RecordActivity.this,
                    FollowedFileSummaryFragment.class.getName()), false, null);
        }
    }
}
