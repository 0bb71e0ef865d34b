/*
 * Hosts LibraryTitleFragment with an empty title. newIntent stores the EtaStatus under
 * "extra_state". On first creation the fragment is added with showFragment's second argument set
 * to true, unlike the other single-fragment screens here.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class StateHostActivity extends BaseSingleFragmentActivity {
    public static Intent newIntent(Context context, EtaStatus etaStatus) {
        Intent i = new Intent(context, StateHostActivity.class);
        i.putExtra("extra_state", etaStatus);
        return i;
    }


    @Override
    public final String getTitleText() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment f = Fragment.instantiate(this, LibraryTitleFragment.class.getName());
            showFragment(f, true, null);
        }
    }
}
