package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One portfolio position (the item OnboardingFragment stores in AlertFormState before starting this
 * screen), shown by InstrumentInfoFragment. OrderDetailFragment returns here (selectedPosition 1)
 * with the "NetworkError" extra, which InstrumentInfoFragment reads.
 */
public class ValuationActivity extends BaseBourseActivity {

    private final AlertFormState session = AlertFormState.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The quote screen is 2 (QuoteDetailActivity); an order placed from here comes back here.
        session.selectedPosition = 1;
        if (savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, InstrumentInfoFragment.class.getName()), false, null);
        }
    }
}
