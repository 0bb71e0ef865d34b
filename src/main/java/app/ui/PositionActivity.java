package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Next step of a brokerage order once the order form's step 1 is accepted: shows the order recap
 * (OrderDetailFragment, which reads the order from AlertFormState).
 */
public class PositionActivity extends BaseBourseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment f = Fragment.instantiate(this, OrderDetailFragment.class.getName());
        showFragment(f, false, null);
    }
}
