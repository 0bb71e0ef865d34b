/*
 * Single-fragment screen titled "Fichier en suivi" that shows FollowedFileOperationsFragment for
 * the followed file.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FollowedFileActivity extends BaseSingleFragmentActivity {
    @Override
    public final String getTitleText() {
        return "Fichier en suivi";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start; after recreation the fragment manager restores
        // FollowedFileOperationsFragment.
        if (savedInstanceState == null)
            showFragment(Fragment.instantiate(FollowedFileActivity.this,
                    FollowedFileOperationsFragment.class.getName()), false, null);
    }
}
