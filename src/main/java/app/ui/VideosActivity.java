/*
 * Single-fragment screen that shows BrokerageVideoPagerFragment under the "Vidéos" title.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class VideosActivity extends BaseActivity2 {

    /**
     * Ensures BrokerageState.instance exists, creating it only if still null.
     */
    public VideosActivity() {
        if (BrokerageState.instance == null) {
            BrokerageState.instance = new BrokerageState();
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment. After recreation the restored one is kept, which
        // avoids a duplicate.
        if (savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, BrokerageVideoPagerFragment.class.getName()), false, null);
        }

    }

    @Override
    public final String getTitleText() {
        return "Vidéos";
    }
}
