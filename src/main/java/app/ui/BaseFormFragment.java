/*
 * Base for form screens that builds input rows and passes each web-service callback through an
 * ErrorGate before the superclass sees it. The field helpers all end in addTextInput, which
 * inflates a titled row. It returns an InputFieldItem when the row contains a TextInputLayout and
 * a plain TextFieldHolder when it does not. The other helpers then set an input kind, a unit label
 * or a tinted icon. onViewCreated runs, once, any action the gate was holding until the view
 * existed.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.WebServiceException;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFormFragment extends FormFragment implements ServiceCallback {
    /**
     * One gate per fragment. It remembers whether the current request failed, so that onComplete
     * only extends the session after a request with no error.
     */
    private final ErrorGate errorGate = new ErrorGate(this);

    @Override
    public final void onStart2(WebServiceRequest request) {
        // The gate is called before super, so its error flag is cleared at the start of every
        // request.
        errorGate.onStart2(request);
        super.onStart2(request);
    }

    @Override
    public void onComplete(WebServiceRequest request) {
        errorGate.onComplete(request);
        super.onComplete(request);
    }

    @Override
    public void onError(WebServiceException exception, WebServiceRequest request) {
        errorGate.onError(exception, request);
        super.onError(exception, request);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs a deferred action only once a view exists, then clears it so that a later view
        // re-creation does not run it again.
        if (errorGate.pendingAction != null) {
            errorGate.pendingAction.run();
            errorGate.pendingAction = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Applied after super has filled the menu, so the tint is cleared on the items it added.
        MenuTinter.clearTint(menu);
    }

    public final NavigationHost getPreferences3() throws NullPreferencesException {
        // Casts the inherited preferences to NavigationHost. If the host is of another type, the
        // cast throws ClassCastException.
        return (NavigationHost) super.getPreferences();
    }

    @Override
    public void onValidate(ArrayList<KeyboardHelper> inputs) {}

    @Override
    public void onSubmit() {}

    public GenericSimpleItem addField(CharSequence value) {
        return addLabeledField(value, null);
    }

    public GenericSimpleItem addLabeledField(CharSequence value, CharSequence name) {
        GenericSimpleItem item = new GenericSimpleItem(value, name);
        addItem(item);
        return item;
    }

    @Override
    public void onAction(FieldAction action) {}

    public <T> SpinnerField<T> addSpinner(String caption, List<T> list, SpinnerField.SelectionListener<T> listener) {
        // Wraps the list in a GenericListAdapter and uses the default spinner row layout. The
        // listener receives the element type T.
        return addSpinnerField(createSpinner(R.layout.common_formitem_spinner, caption, new GenericListAdapter(list), listener));
    }

    @Override
    public final <T> SpinnerField<T> addSpinner(int layoutId, int resId, String caption, List<T> list, SpinnerField.SelectionListener<T> listener) {
        return addSpinnerWithAdapter(layoutId, resId, caption, new GenericListAdapter(list), listener);
    }

    public final DateField addDateField(String label) {
        // Takes resources from the attached activity, or from the application when the fragment is
        // detached. The picker starts on today's new SmartDate() and uses the day-month-year
        // pattern.
        Resources resources = getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources();
        String dateRequest = resources.getString(2131822058);
        resources = getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources();
        return addDatePickerField(addDatePicker(label, dateRequest, resources.getString(2131822034), new SmartDate(), DatePickerDialog.DatePattern.DAY_MONTH_YEAR));
    }

    @Override
    public final Integer getButtonLayoutOverride() {
        return R.layout.re_element_formitem_button_validate;
    }

    public final InputFieldItem addPlainField(String label) {
        return addTypedField(label, null, TextFieldHolder.InputKind.DEFAULT);
    }

    public InputFieldItem addFieldWithValue(String label, String value) {
        return addTypedField(label, value, TextFieldHolder.InputKind.DEFAULT);
    }

    public final TextFieldHolder addDecimalFieldWithUnit(String label, String value, String unit) {
        // Uses the compat text-input row with decimal input. The unit text is shown in unit_TV
        // only when unit is not null, and otherwise that view is left as inflated.
        TextFieldHolder held = this.addInput(this.addTextInput(R.layout.re_compat_common_formitem_textinput,
                label, value, null));
        held.setInputKind(TextFieldHolder.InputKind.DECIMAL);
        if (unit != null) {
            TextView labelTv = held.itemView.findViewById(R.id.unit_TV);
            labelTv.setVisibility(View.VISIBLE);
            labelTv.setText(unit);
        }

        return held;
    }

    public final InputFieldItem addDecimalField(String label) {
        return addTypedField(label, null, TextFieldHolder.InputKind.DECIMAL);
    }

    public final TextFieldHolder addDecimalInput(String label) {
        TextFieldHolder held = this.addInput(this.addTextInput(R.layout.re_compat_common_formitem_textinput, label, null, null));
        held.setInputKind(TextFieldHolder.InputKind.DECIMAL);
        return held;
    }

    public final InputFieldItem addMultilineField(String label) {
        return addTypedField(label, null, TextFieldHolder.InputKind.MULTILINE);
    }

    public final InputFieldItem addEmailField(String label) {
        return addTypedField(label, null, TextFieldHolder.InputKind.EMAIL);
    }

    public final InputFieldItem addLoginField(String label) {
        return addIconField(label, null, TextFieldHolder.InputKind.LOGIN, R.drawable.ic_person);
    }

    /**
     * Builds the row through addTypedField, then shows picto_IV with the given icon. The icon is
     * tinted with the color resource from getIconTint(), resolved against the activity or, when
     * detached, the application.
     */
    private InputFieldItem addIconField(String label, String value, TextFieldHolder.InputKind kind, int iconRes) {
        InputFieldItem field = addTypedField(label, value, kind);
        ImageView icon = field.itemView.findViewById(R.id.picto_IV);
        icon.setImageResource(iconRes);
        icon.setVisibility(View.VISIBLE);
        icon.setColorFilter(ContextCompat.getColor(getActivity() != null ? getActivity() : BaseApplication.getInstance(),
                getIconTint()));
        return field;
    }

    private InputFieldItem addTypedField(String label, String value, TextFieldHolder.InputKind kind) {
        // The cast assumes getFieldLayout() contains input_TIL. Without it, addTextInput returns a
        // plain TextFieldHolder and this cast throws ClassCastException.
        InputFieldItem field = (InputFieldItem) addInput(addTextInput(getFieldLayout(), label, value, null));
        field.setInputKind(kind);
        return field;
    }

    @Override
    public final TextFieldHolder addInputField(int layoutId, String label, String value) {
        return addInput(addTextInput(layoutId, label, value, null));
    }

    @Override
    public final TextFieldHolder addTextInput(int layoutId, String label, String value, String message) {
        View view = inflateTitledItem(layoutId, label);
        EditText input = view.findViewById(R.id.input_ET);
        TextView title = view.findViewById(R.id.title_TV);
        // When message is null, unit_TV is not touched. An empty message also leaves it as
        // inflated, and any other text makes it visible with that text.
        if (message != null) {
            TextView msgView = view.findViewById(R.id.unit_TV);
            if (!"".equals(message)) {
                msgView.setVisibility(View.VISIBLE);
                msgView.setText(message);
            }
        }

        TextInputLayout inputLayout = view.findViewById(R.id.input_TIL);
        if (inputLayout != null) {
            TextView hintTitle;
            // Hint animation is switched on 500 ms later by a task posted to the layout, not immediately.
            inputLayout.postDelayed(new HintAnimationTask(inputLayout), 500L);
            // With a value, the label moves to the separate hint_title view, the floating hint is
            // turned off and the value becomes the EditText hint. hint_title shows as selected
            // while the input has focus. When the row has no title_TV, hint_title becomes the
            // title of the returned item.
            if (value != null) {
                hintTitle = view.findViewById(R.id.hint_title);
                if (title == null) {
                    title = hintTitle;
                }

                hintTitle.setVisibility(View.VISIBLE);
                hintTitle.setText(label);
                inputLayout.setHintEnabled(false);
                input.setHint(value);
                input.setOnFocusChangeListener(new FocusSelectListener(hintTitle));
            } else {
                // With no value, the label becomes the TextInputLayout's floating hint.
                inputLayout.setHint(label);
            }

            return new InputFieldItem(input, inputLayout, title, view);
        } else {
            if (title != null) {
                title.setText(label);
            }

            // Rows without a TextInputLayout get an empty hint instead of a null one.
            if (value == null) {
                value = "";
            }

            input.setHint(value);
            return new TextFieldHolder(input, title, view);
        }
    }

    public final InputFieldItem addPasswordField(String label) {
        return addIconField(label, null, TextFieldHolder.InputKind.PASSWORD, R.drawable.ic_lock);
    }

    /**
     * Subclasses override this to change the icon tint. The value is used as a color resource id.
     */
    protected int getIconTint() {
        return 2131099673;
    }

    /**
     * Subclasses that override this need a layout containing input_TIL, because addTypedField
     * casts the result to InputFieldItem.
     */
    protected int getFieldLayout() {
        return R.layout.common_formitem_textinput;
    }

    @Override
    public final Pair<Intent, Bundle> wrapIntent(Context context, Intent intent, Bundle bundle, ArrayList<PermissionRequestInfo> permissions) {
        // Routes the intent through PermissionActivity with the requested permissions. The Bundle
        // half of the pair is always null.
        return new Pair<>(PermissionActivity.newPermissionIntent(context, intent, bundle, permissions), null);
    }

    @Override
    public View createProgressView() {
        return null;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.common_error_reload_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_form_layout;
    }

}
