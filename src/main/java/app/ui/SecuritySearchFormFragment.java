/*
 * Search form with two text fields and two spinners whose choices come from the code and type
 * lists held by AlertFormState. If either list is null when the activity is created, the fragment
 * registers under PerimeterRequest's class name. It then builds the form in onDetached, on the UI
 * thread, once both lists are non-null and non-empty. Spinner picks are kept as 1-based position
 * strings. onSubmit stores the trimmed field texts and both choices through
 * AlertFormState.setSearchLocation4 and opens ResultsActivity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

@AnalyticsScreen(title = 2131821417, category = 2131821562)
public class SecuritySearchFormFragment extends CompatFormFragment implements ListenerRegistry.AttachListener {

    private TextFieldHolder firstField;
    private TextFieldHolder secondField;
    private ArrayList<String> firstOptions;
    private ArrayList<String> secondOptions;
    /**
     * 1-based position of the picked code as a string, null until the user picks one.
     */
    String firstChoice = null;
    /**
     * 1-based position of the picked type as a string, null until the user picks one.
     */
    String secondChoice = null;



    public SecuritySearchFormFragment() {
        // getInstance is called for its effect only; the returned instance is not kept.
        AlertFormState.getInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        firstOptions = AlertFormState.getCodes();
        secondOptions = AlertFormState.getTypes();

        // Only null lists defer the form. Non-null empty lists build it right away with empty
        // spinners.
        if (firstOptions == null || secondOptions == null) {
            ListenerRegistry.addListener(PerimeterRequest.class.getName(), this);
        } else {
            setupForm();
        }

    }

    protected final void setupForm() {
        firstField = addFieldWithValue((getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821798), null);
        secondField = addFieldWithValue((getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821777), null);

        final SecuritySearchFormFragment self = this;
        final SpinnerField.SelectionListener listener = new SpinnerField.SelectionListener() {
            @Override
            public void onItemPicked(Object item) {
                String stringItem = (String) item;
                // indexOf + 1 turns the picked item into a 1-based position, so the third code
                // gives "3". An item absent from the current list gives "0".
                self.firstChoice = Integer.toString(AlertFormState.getCodes().indexOf(stringItem) + 1);
            }
        };

        addSpinnerWithAdapter(com.cic_prod.bad.R.layout.re_element_compat_form_spinner, com.cic_prod.bad.R.id.lisa_form_item_input, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821846), new GenericListAdapter(firstOptions), listener);

        final SpinnerField.SelectionListener listener2 = new SpinnerField.SelectionListener() {
            @Override
            public void onItemPicked(Object item) {
                String stringItem = (String) item;
                // Same 1-based conversion against the type list.
                self.secondChoice = Integer.toString(AlertFormState.getTypes().indexOf(stringItem) + 1);
            }
        };

        addSpinnerWithAdapter(com.cic_prod.bad.R.layout.re_element_compat_form_spinner, com.cic_prod.bad.R.id.lisa_form_item_input, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821824), new GenericListAdapter(secondOptions), listener2);

        addButtons(com.cic_prod.bad.R.layout.re_element_formitem_button_holder, com.cic_prod.bad.R.layout.re_element_formitem_button_cancel, com.cic_prod.bad.R.id.lisa_button, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131822052), null, null);
        // Puts the cursor in the first text field once all fields and buttons exist.
        firstField.getEditText().requestFocus();
    }

    @Override
    public final void onSubmit() {
        AlertFormState.getInstance();
        AlertFormState.setSearchLocation4(firstField.getText().trim(), secondField.getText().trim(), firstChoice, secondChoice);
        startActivity(new Intent(getActivity(), ResultsActivity.class));
    }

    @Override
    public final void onAction(FieldAction action) {
        // VALIDATE only starts ResultsActivity. Unlike onSubmit, it does not store the form values
        // first.
        if (action.equals(FieldAction.VALIDATE)) {
            startActivity(new Intent(getActivity(), ResultsActivity.class));
        }
    }

    @Override
    public final void onValidate(ArrayList<KeyboardHelper> errors) { }

    @Override
    public final void onDetached(Object listener) {

        // Re-reads both lists when the registry calls back, and builds the form only when both
        // have entries and an activity is attached.
        firstOptions = AlertFormState.getCodes();
        secondOptions = AlertFormState.getTypes();

        if (firstOptions != null && !firstOptions.isEmpty() && secondOptions != null && !secondOptions.isEmpty() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    setupForm();
                }
            });
        }

    }

}
