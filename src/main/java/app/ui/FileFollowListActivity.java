/*
 * Single-fragment screen titled "Suivi fichiers" that shows CountersFragment, created only on a
 * first start since a recreated activity gets its fragment back from saved state.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FileFollowListActivity extends BaseSingleFragmentActivity {

    @Override
    public final String getTitleText() {
        return "Suivi fichiers";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
            showFragment(Fragment.instantiate(FileFollowListActivity.this, CountersFragment.class
                    .getName()), false, null);
    }
}
