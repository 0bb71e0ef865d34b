/*
 * A Runnable that SpinnerListFragment.onPageLoaded posts to the UI thread; it shows the spinner
 * holder, stores the spinner in the fragment, and binds the category adapter and selection
 * listener to it.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.cic_prod.bad.R;

final class CategorySetupTask implements Runnable {
    private SpinnerListFragment fragment;

    CategorySetupTask(SpinnerListFragment spinnerListFragment) {
        this.fragment = spinnerListFragment;
    }

    @Override
    public final void run() {
        // With no view, nothing is set and categorySpinner stays null, so the next page that
        // brings categories posts this task again.
        if (this.fragment.getView() != null) {
            ((ViewGroup) this.fragment.getView().findViewById(R.id.spinner_holder)).setVisibility(View.VISIBLE);
            this.fragment.categorySpinner = (Spinner) this.fragment.getView().findViewById(R.id.lisa_form_item_input);
            this.fragment.categorySpinner.setAdapter(this.fragment.categoryAdapter);
            this.fragment.categorySpinner.setOnItemSelectedListener(this.fragment.new CategoryItemListener());
        }
    }
}
