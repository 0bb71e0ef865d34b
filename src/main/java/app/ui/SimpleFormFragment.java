/*
 * Search form with one text field and one spinner listing AlertFormState's labels. When the labels
 * are null at activity creation, the fragment registers under PerimeterRequest's class name, and
 * onDetached builds the form on the UI thread once labels are non-empty. setupForm is guarded by
 * setupDone under a lock on the fragment, so the form is added at most once even if both paths
 * run. onSubmit stores the trimmed text and the 1-based label position through
 * AlertFormState.setSearchLocation and opens ResultsActivity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

@AnalyticsScreen(title = 2131821416, category = 2131821562)
public class SimpleFormFragment extends CompatFormFragment implements ListenerRegistry.AttachListener {

    /**
     * 1-based label position as a string, null until the user picks one.
     */
    String selectedIndex = null;
    private TextFieldHolder field;
    private boolean setupDone = false;

    public SimpleFormFragment() {
        AlertFormState.getInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (AlertFormState.getLabels() == null) {
            ListenerRegistry.addListener(PerimeterRequest.class.getName(), this);
        } else {
            setupForm();
        }

    }

    protected final void setupForm() {
        // The lock and setupDone make every call after the first build a no-op. The flag is set
        // only after all fields and buttons are added.
        synchronized (SimpleFormFragment.this) {
            if (!setupDone) {
                field = addFieldWithValue((getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821798), null);
                SpinnerField.SelectionListener listener = new SpinnerField.SelectionListener() {
                    @Override
                    public void onItemPicked(Object item) {
                        String stringItem = (String) item;
                        // indexOf + 1 gives a 1-based position, so the first label yields "1". A
                        // label absent from the current list yields "0".
                        selectedIndex = Integer.toString(AlertFormState.getLabels().indexOf(stringItem) + 1);
                    }
                };

                addSpinnerWithAdapter(com.cic_prod.bad.R.layout.re_element_compat_form_spinner, com.cic_prod.bad.R.id.lisa_form_item_input, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821823), new GenericListAdapter(AlertFormState.getLabels()), listener);

                addButtons(com.cic_prod.bad.R.layout.re_element_formitem_button_holder, com.cic_prod.bad.R.layout.re_element_formitem_button_cancel, com.cic_prod.bad.R.id.lisa_button, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131822052), null, null);
                field.getEditText().requestFocus();
                setupDone = true;
            }
        }
    }

    @Override
    public final void onSubmit() {
        AlertFormState.getInstance();
        AlertFormState.setSearchLocation(field.getText().trim(), selectedIndex);
        startActivity(new Intent(getActivity(), ResultsActivity.class));
    }

    @Override
    public final void onAction(FieldAction action) {
        // VALIDATE only starts ResultsActivity, without the setSearchLocation call that onSubmit
        // makes.
        if (action.equals(FieldAction.VALIDATE)) {
            startActivity(new Intent(getActivity(), ResultsActivity.class));
        }
    }

    @Override
    public final void onValidate(ArrayList<KeyboardHelper> errors) {

    }

    @Override
    public final void onDetached(Object listener) {
        // Builds the form only when labels have entries and an activity is attached. setupDone
        // keeps a second call from adding duplicate fields.
        if (AlertFormState.getLabels() != null && !AlertFormState.getLabels().isEmpty() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    setupForm();
                }
            });
        }
    }
}
