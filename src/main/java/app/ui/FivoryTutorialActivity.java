/*
 * Drives a paged tutorial. Each page is a TutorialFragment told its position, and the button
 * labels change on page 2. The main button advances from pages 0 and 1, but on any other page it
 * opens a web registration flow and closes. Dismissing through the secondary button, or through
 * back on the first page, records an analytics event with the page. saveTutorialFlag stores a new
 * SmartDate in the memory cache under the key that getFlagKey reports.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cic_prod.bad.R;

public final class FivoryTutorialActivity extends TutorialActivity {
    private final String tutorialDateKey;

    public FivoryTutorialActivity() {
        this.tutorialDateKey = "FIVORY_TUTORIAL_SHOWED_DATE";
    }

    @Override
    public final String getFlagKey() {
        return this.tutorialDateKey;
    }

    @Override
    public final void saveTutorialFlag() {
        PreferenceStore.Companion companion = PreferenceStore.Companion;
        SmartDate date = new SmartDate();
        // The key literal must stay equal to tutorialDateKey, since getFlagKey reports that field
        // for the same flag.
        PreferenceStore.Companion.getMemoryCache().put("FIVORY_TUTORIAL_SHOWED_DATE", date);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        trackPage(R.string.fivory_tutorial_first, null);
    }

    @Override
    public final Fragment createPageFragment(int position) {
        Context context = this;
        String name = TutorialFragment.class.getName();
        Bundle bundle = new Bundle();
        Integer page = position;
        // Autoboxing an int never yields null, so the page extra is always written.
        if (page != null) {
            bundle.putInt("extra_page", page.intValue());
        }
        return Fragment.instantiate(context, name, bundle);
    }

    @Override
    public final void updateIndicators(IndicatorHolder laterHolder, IndicatorHolder nextHolder, int i) {
        // Index 2 relabels the next button for registration; every other index keeps the plain
        // next label.
        if (i == 2) {
            if (nextHolder != null) {
                nextHolder.label.setText("Inscription");
            }
        } else if (nextHolder != null) {
            nextHolder.label.setText("Suivant");
        }
        if (laterHolder != null) {
            laterHolder.label.setText("Plus tard");
        }
    }

    @Override
    public final void onSecondaryAction() {
        Integer currentPage;
        int labelId = R.string.fivory_tutorial_later;
        ViewPager pager = getPager();
        if (pager != null) {
            currentPage = Integer.valueOf(pager.getCurrentItem());
        } else {
            currentPage = null;
        }
        trackPage(labelId, currentPage);
        finish();
    }

    @Override
    public final void onMainAction(int i) {
        // Pages 0 and 1 only advance. For example, i = 2 logs the register event with page 2,
        // opens the choosephone page by POST and finishes.
        if (i != 0 && i != 1) {
            trackPage(R.string.fivory_tutorial_register, Integer.valueOf(i));
            SpidLoadingActivity3.SpidLoadingLauncher spidLoadingLauncher = SpidLoadingActivity3.LAUNCHER;
            Context context = this;
            startActivity(spidLoadingLauncher.intentWithDefaults(context, "fivory/choosephone.html", null, "Payer vos amis", WebServiceRequest.HttpMethod.POST, false));
            finish();
            return;
        }
        goToNextPage();
    }

    @Override
    public final void onBackPressed() {
        Integer currentPage;
        ViewPager pager = getPager();
        // An event is logged only from the first page; on later pages the parent handles back with
        // no event.
        if (pager != null && pager.getCurrentItem() == 0) {
            int labelId = R.string.fivory_tutorial_later;
            ViewPager currentPager = getPager();
            if (currentPager != null) {
                currentPage = Integer.valueOf(currentPager.getCurrentItem());
            } else {
                currentPage = null;
            }
            trackPage(labelId, currentPage);
        }
        super.onBackPressed();
    }

    private final void trackPage(int labelId, Integer page) {
        String suffix;
        if (page != null) {
            // Example: page 1 gives the action "<label> Page 1", while a null page gives the bare
            // label.
            suffix = " Page " + page;
        } else {
            suffix = "";
        }
        String label = getString(labelId);
        AnalyticsTracker3.trackEventWithDefaults("LyfPay", label, getString(labelId) + suffix, null, null, null, 56);
    }
}
