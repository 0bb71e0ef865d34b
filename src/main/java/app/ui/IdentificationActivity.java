/*
 * Identification screen that builds a RequestFormFragment from the intent it receives. If the
 * intent has extras, they are wrapped in a SpidRequestConfig and passed to newInstance; otherwise
 * create() is used. onCreate sends the first launch through onNewIntent, so the initial intent and
 * later ones delivered to a running instance take the same path.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

@ElementMarker
public class IdentificationActivity extends BaseActivity2 {

    @Override
    public final String getTitleText() {
        return "Identification";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_layout_single_fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            SpidRequestConfig spidRequestConfig = new SpidRequestConfig(extras);
            Fragment f = RequestFormFragment.newInstance(spidRequestConfig);
            showFragment(f, false, null);
        } else {
            Fragment f = RequestFormFragment.create();
            showFragment(f, false, null);
        }

        super.onNewIntent(intent);
    }
}
