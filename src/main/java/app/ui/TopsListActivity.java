/*
 * Single-fragment screen titled "Fichier en suivi" that shows TopsListFragment. The constructor
 * creates the shared FragmentUtils and AppSession singletons when they are missing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class TopsListActivity extends BaseSingleFragmentActivity {

    public TopsListActivity() {
        if (FragmentUtils.instance == null)
            FragmentUtils.instance = new FragmentUtils();

        if (AppSession.instance == null)
            AppSession.instance = new AppSession();
    }

    @Override
    public final String getTitleText() {
        return "Fichier en suivi";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
            showFragment(Fragment.instantiate(TopsListActivity.this, TopsListFragment.class
                    .getName()), false, null);

    }

    /**
     * The chosen MenuEntry rides in the hub_list_tops_item_extra extra of the returned intent.
     */
    public static Intent createTopsIntent(Context context, MenuEntry menuEntry) {
        Intent intent = new Intent(context, TopsListActivity.class);
        intent.putExtra("hub_list_tops_item_extra", menuEntry);
        return intent;
    }
}
