/*
 * Shows SearchResultFragment under the title "Résultats"; the constructor calls
 * AlertFormState.getInstance() first. The fragment is added on every onCreate, with no
 * savedInstanceState check.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ResultsActivity extends BaseBourseActivity {

    public ResultsActivity() {
        AlertFormState.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment f = Fragment.instantiate(this, SearchResultFragment.class.getName());
        showFragment(f, false, null);
    }

    @Override
    public final String getTitleText() {
        return "Résultats";
    }
}
