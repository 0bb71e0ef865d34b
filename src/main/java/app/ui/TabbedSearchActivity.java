/*
 * Two-page search screen built on the shared AlertFormState. onCreate resets the form state, sets
 * selectedIndex to 2 and adds one page per form fragment. When any cached code, label or type list
 * is missing, it sends a PerimeterRequest with id 18. The reply arrives in onStringLists, which
 * stores all three lists or shows an error. updateActionView sends the same request on demand, and
 * onResume empties the alerts cache each time the screen returns.
 */
package app.ui;

import android.os.Bundle;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;

import java.util.ArrayList;

public class TabbedSearchActivity extends BaseBourseActivity implements StringListsCallback {
    /**
     * Bound at construction to the AlertFormState singleton.
     */
    private AlertFormState dataStore = AlertFormState.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataStore.reset();
        dataStore.selectedIndex = 2;
        addPage("Cours de A à Z", SimpleFormFragment.class, null);
        addPage("Autre recherche", SecuritySearchFormFragment.class, null);
        // One missing list is enough to request all three again.
        if (AlertFormState.getCodes() == null || AlertFormState.getLabels() == null
                || AlertFormState.getTypes() == null) {
            try {
                // If this throws NullPreferencesException, the request is not sent and nothing is
                // shown.
                getPreferences2();
                handleEvent(new PerimeterRequest("bourse/SecuritySearch.aspx", this), 18);
            } catch (NullPreferencesException e) {
            }
        }
    }

    @Override
    public final int getViewPagerId() {
        return R.id.viewpager;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_tabs;
    }

    @Override
    public void onResume() {
        super.onResume();
        AlertFormState.getInstance();
        // Empties the alerts cache each time the screen comes back to the front.
        AlertFormState.setAlertsCache((ArrayList) null);
    }

    @Override
    public final void onStringLists(ArrayList<String> labels, ArrayList<String> codes, ArrayList<String> types) {
        // Partial data is rejected, and the stored lists change only when all three arrive.
        if (labels == null || codes == null || types == null) {
            showErrorMessage("Erreur lors de la lecture des données. Veuillez réessayer ultérieurement.");
        }
        else {
            AlertFormState.setLabels(labels);
            AlertFormState.setCodes(codes);
            AlertFormState.setTypes(types);
        }

    }

    @Override
    public final void updateActionView() {
        // Same request and id as in onCreate, sent here whether or not lists are already cached.
        try {
            getPreferences2();
            handleEvent(new PerimeterRequest("bourse/SecuritySearch.aspx", this), 18);
        } catch (NullPreferencesException e) {
        }
    }

    @Override
    public final String getTitleText() {
        return "Recherche";
    }
}
