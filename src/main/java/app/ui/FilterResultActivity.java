/*
 * Single-fragment screen for filter results that shows SearchCriteriaFragment and is opened
 * through the intent built by createFilterIntent.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FilterResultActivity extends BaseSingleFragmentActivity {

    @Override
    public final String getTitleText() {
        return "Résultat filtre";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            showFragment(Fragment.instantiate(FilterResultActivity.this,
                    SearchCriteriaFragment.class.getName()), true, null);
    }

    /**
     * Each argument is stored as an extra under the key written beside it: the status under
     * extra_state and the strings as given. FLAG_ACTIVITY_CLEAR_TOP closes screens above an
     * existing instance, so filtering again does not stack result screens.
     */
    public static Intent createFilterIntent(Context context, EtaStatus status, String iban, String dateMin, String dateMax, String libelle, String amountMax, String comparator, String offset) {
        Intent intent = new Intent(context, FilterResultActivity.class);
        intent.putExtra("extra_state", status);
        intent.putExtra("extra_iban", iban);
        intent.putExtra("extra_date_min", dateMin);
        intent.putExtra("extra_date_max", dateMax);
        intent.putExtra("extra_amount_min", libelle);
        intent.putExtra("extra_amount_max", amountMax);
        intent.putExtra("extra_sort", comparator);
        intent.putExtra("extra_natures", offset);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
