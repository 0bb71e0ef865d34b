package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cic_prod.bad.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A form UI page. Adds additional abstraction over the standard
 * per-item layout
 */
public abstract class FormFragment extends BaseFragment2 implements View.OnClickListener
{
    /**
     * Items from the previous view, kept from createContentView until the next onResume, which
     * copies their state into the new items.
     */
    private FormModel.ItemSet previousItems = null;

    /**
     * Every field registered with the form; VALIDATE clicks validate this set. Replaced with a new
     * set each time the content view is created.
     */
    public FormModel.ItemSet items = new FormModel.ItemSet();
    public Button submitButton = null;

    /**
     * The most recently added input field (if existing). Its keyboard action
     * triggers the submit button.
     */
    private  TextFieldHolder currentInput = null;

    /**
     * A view that holds the progress indicator until items are added to the form
     */
    public ViewGroup emptyHolder = null;

    /**
     * The layout that holds the action buttons
     */
    public ViewGroup buttonHolder;
    private ViewGroup headerHolder;
    private ViewGroup holder;
    private ViewGroup mainHolder;
    /**
     * IME action given to the last input in addButtons; only IME_ACTION_SEND also gets the submit
     * label and the listener that clicks submitButton.
     */
    private int imeAction = EditorInfo.IME_ACTION_SEND;

    public FormFragment() {
        super();

        // Retaining the instance keeps fields such as items alive across configuration changes, so
        // createContentView can hand the old items to onResume through previousItems.
        setRetainInstance(true);
    }

    /**
     * A view that is used when the form widget's are
     * not yet ready to be populated with content.
     * Unless overridden, the application's progress
     * indicator is used
     */
    public View createProgressView() {
        return getActivity().getLayoutInflater().inflate(R.layout.lisa_progressbar, null);
    }

    /**
     * Final, so subclasses change the page through getLayoutId, getHolderId and getButtonHolderId.
     * The layout must contain the getHolderId view, because the add methods use holder without a
     * null check.
     */
    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {

        // The old set must be kept before it is replaced, because onResume copies state from old
        // items to new ones by position.
        previousItems = items;
        items = new FormModel.ItemSet();

        final View v = inflater.inflate(getLayoutId(), parent, false);

        holder = (ViewGroup) v.findViewById(getHolderId());
        buttonHolder = (ViewGroup) v.findViewById(getButtonHolderId());
        mainHolder = (ViewGroup) v.findViewById(R.id.main_holder_VG);
        headerHolder = (ViewGroup) v.findViewById(R.id.header_holder_VG);

        // Missing optional containers fall back to holder, so header and button rows then share
        // the field container.
        if (mainHolder == null)
            mainHolder = holder;
        if (buttonHolder == null)
            buttonHolder = holder;
        if (headerHolder == null)
            headerHolder = holder;

        emptyHolder = (ViewGroup) v.findViewById(R.id.empty_holder_VG);

        // The progress view stays in emptyHolder until an add method that registers an item clears
        // it.
        final View progress = createProgressView();
        if (emptyHolder != null && progress != null) {
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyHolder.addView(createProgressView(), lp);
        }

        return v;
    }

    /**
     * Hooks up the form's action buttons, if present in the layout
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);

        // Buttons that already exist in the layout get the same tags and listener as those made by
        // addButtons, so onClick handles both alike.
        View btn = v.findViewById(R.id.validate_BT_form);
        View btnMod = v.findViewById(R.id.modify_BT_form);
        View btnCancel = v.findViewById(R.id.cancel_BT_form);

        if (btn != null) {
            btn.setTag(FieldAction.VALIDATE);
            btn.setOnClickListener(this);
        }

        if (btnMod != null) {
            btnMod.setTag(FieldAction.MODIFY);
            btnMod.setOnClickListener(this);
        }

        if (btnCancel != null) {
            btnCancel.setTag(FieldAction.CANCEL);
            btnCancel.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // Old and new items are paired by index, and state is copied only when both have the
            // same class. If the new list is shorter, get(i) throws and the catch ends the loop,
            // keeping the copies already made. Extra new items are left as they are.
            if(previousItems != null) {

                // need to have the same number of previousItems
                int i = 0;
                for (final ItemHolder old : previousItems.itemList)
                {
                    final ItemHolder newItem = items.itemList.get(i);

                    if (old.getClass().equals(newItem.getClass()))
                        newItem.copyFrom(old);

                    i++;
                }
            }
        } catch (Exception exc) {
            // item lists that do not line up are ignored
        } finally {
            // Cleared in finally, so the copy is tried only once per created view, even when the
            // lists do not line up.
            previousItems = null;
        }

        // set the correct soft input mode, depending on the fragment
        if (getHostActivity() != null) {
            // Set on every resume and overrides the window's mode: true keeps the keyboard always
            // visible, false always hidden.
            if (shouldResizeForKeyboard())
                getHostActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            else
                getHostActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }



    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Items are bound before the superclass saves state. Nothing from the items is put into
        // outState here; their state carries over through the retained instance and previousItems.
        for(ItemHolder item : items.itemList) {
            item.bind();
        }

        new HashMap<String, Object>();



        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Adds a new row item below the previously added one
     * and clears the progress view.
     */
    public final BaseRow addItem(BaseRow item) {

        // The view is appended to holder but the row is not registered in items, so it is never
        // validated or restored.
        final View contentView = item.createView(getActivity().getLayoutInflater(), holder);

        holder.addView(contentView);

        if (emptyHolder != null) {
            emptyHolder.removeAllViews();
        }
        return item;
    }

    /**
     * Registers an item with the form without adding a view for it.
     */
    public final <T extends ItemHolder> T addEntry(T entry) {

        // need to keep a list of items added to the form
        items.itemList.add((ItemHolder) entry);

        return entry;
    }

    /**
     * Removes all views and items from the form
     */
    public final void clearItems() {

        // The progress view is not added back, so emptyHolder stays empty after clearing.
        holder.removeAllViews();

        items.itemList = new ArrayList<>();
    }



    /**
     * The row is appended to holder but not registered; pass the result to addInput. A null tag
     * skips the unit view, and an empty tag leaves it as the layout has it. Any other tag shows it
     * with that text, and then the layout must contain unit_TV.
     */
    public TextFieldHolder addTextInput(int layoutId, String title, String label, String tag) {
        final View contentView = inflateTitledItem(layoutId, title);

        final EditText editText = (EditText) contentView.findViewById(R.id.input_ET);
        final TextView lbl = (TextView) contentView.findViewById(R.id.title_TV);

        if (tag != null) {

            final TextView tt = (TextView) contentView.findViewById(R.id.unit_TV);

            if (!"".equals(tag)) {
                tt.setVisibility(View.VISIBLE);
                tt.setText(tag);
            }
        }

        // A null label gives an empty hint.
        editText.setHint(label != null ? label : "");

        return new TextFieldHolder(editText, lbl, contentView);
    }

    ////////////////////////////////////////////////
    //
    //  Input field capturing user data
    //
    ////////////////////////////////////////////////

    /**
     * Adds an input field to the form. The most recently added input field
     * gets its keyboard action bound to the submit button.
     */
    public final TextFieldHolder addInput(TextFieldHolder item) {
        // The last input added wins. addButtons binds only the input that is current when it runs,
        // so inputs must be added before the buttons.
        currentInput = item;

        // need to keep a list of items added to the form
        items.itemList.add(item);

        if (emptyHolder != null) {
            emptyHolder.removeAllViews();
        }

        return item;
    }

    /**
     * Adds a piece of text to the form that typically is an explanation
     */
    public final LabelField addTextLabel(int textResId, CharSequence descriptor) {

        // Appended to holder but not registered; pass the result to addLabel to track it.
        final View contentView = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.common_form_text, holder, false);

        holder.addView(contentView);

        final TextView textView = (TextView) contentView.findViewById(R.id.textview_TV);

        textView.setText(descriptor);

        return new LabelField(textView, contentView);
    }

    /**
     * Registers a label field with the form and clears the progress view.
     */
    public final LabelField addLabel(LabelField labelField) {
        // need to keep a list of items added to the form
        items.itemList.add(labelField);

        if (emptyHolder != null) {
            emptyHolder.removeAllViews();
        }

        return labelField;
    }

    public ButtonHolder addButton(int textResId, String descriptor) {

        // Appended to holder with no tag or click listener, so onClick ignores it.
        final View contentView = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.re_element_button, holder, false);

        holder.addView(contentView);

        final Button button = (Button) contentView.findViewById(R.id.button_BT);

        button.setText(descriptor);

        return new ButtonHolder(button, contentView);
    }

    /**
     * Here spinnerId is the ArrayAdapter's item layout; the spinner view id is always input_SP
     * inside the labelId layout. The field is registered and the progress view cleared.
     */
    public <T> SpinnerField<T> addSpinner(int labelId, int spinnerId, String hint, List<T> sourceName, SpinnerField.SelectionListener<T> listener) {

        final ArrayAdapter<T> adapter = new ArrayAdapter<>(getActivity(), spinnerId, sourceName);

        SpinnerField<T> result = addAdapterSpinner(labelId, R.id.input_SP, hint, adapter, listener);

        // need to keep a list of items added to the form
        items.itemList.add(result);

        if (emptyHolder != null) {
            emptyHolder.removeAllViews();
        }

        return result;
    }

    /**
     * Adds an adapter field, this is a field where the content's can be chosen from
     * a spinner. It also implements the selection listener
     *
     * @param <T> the element type of the adapter
     */
    public final <T> SpinnerField<T> addSpinnerWithAdapter(int labelId, int spinnerId, String hint, BaseAdapter adapter, SpinnerField.SelectionListener<T> listener) {

        SpinnerField<T> result = addAdapterSpinner(labelId, spinnerId, hint, adapter, listener);

        // need to keep a list of items added to the form
        items.itemList.add(result);

        if (emptyHolder != null) {
            emptyHolder.removeAllViews();
        }

        return result;
    }

    /**
     * Creates a spinner with the standard spinner layout, without registering it
     * with the form
     */
    public final <T> SpinnerField<T> createSpinner(int labelId, String hint, BaseAdapter adapter, SpinnerField.SelectionListener<T> listener) {
        // The view is already appended to holder, but the field is not registered; pass it to
        // addSpinnerField.
        return addAdapterSpinner(R.layout.common_formitem_spinner, R.id.input_SP, hint, adapter, listener);
    }

    /**
     * Inflates layoutId into holder. The layout must contain spinnerId and input_TV. A null hint
     * hides the label.
     */
    private <T> SpinnerField<T> addAdapterSpinner(int layoutId, int spinnerId, String hint, BaseAdapter adapter, SpinnerField.SelectionListener<T> listener) {

        final View contentView = getActivity()
                .getLayoutInflater()
                .inflate(layoutId, holder, false);

        holder.addView(contentView);

        final Spinner spinner = (Spinner) contentView.findViewById(spinnerId);
        final TextView txt = (TextView) contentView.findViewById(R.id.input_TV);

        if (hint != null) {
            txt.setText(hint);
        } else {
            txt.setVisibility(View.GONE);
        }

        spinner.setAdapter(adapter);

        final SpinnerField<T> result = new SpinnerField<>(spinner, txt, contentView);

        // changed is reset and a selection listener attached only when a listener is given.
        if (listener != null) {
            result.changed = false;
            result.spinner.setOnItemSelectedListener(new SpinnerField.ItemSelectedListener(result, listener));
        }

        return result;
    }

    /**
     * Adds a generalized spinner field to the form
     */
    public final <T> SpinnerField<T> addSpinnerField(SpinnerField<T> field) {
        // need to keep a list of items added to the form
        items.itemList.add(field);

        if (emptyHolder != null) {
            emptyHolder.removeAllViews();
        }

        return field;
    }

    ////////////////////////////////////////////////
    //
    //  Date/Time pickers, inputs
    //
    ////////////////////////////////////////////////

    /**
     * Adds a date picker to the form (makes use of the
     * formitem_datechooser sub-layout)
     */
    public final DateField addDatePicker(String title, String hint, String addr, SmartDate format, DatePickerDialog.DatePattern pattern) {

        final View contentView = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.common_formitem_datechooser, holder, false);

        holder.addView(contentView);

        final TextView lbl = (TextView) contentView.findViewById(androidx.media.R.id.title);

        lbl.setText(title);
        lbl.setVisibility(title == null ? View.GONE : View.VISIBLE);

        final TextView date = (TextView) contentView.findViewById(R.id.lisa_form_item_input);

        final DateField result = new DateField(date, lbl, contentView);

        result.textView.setClickable(true);
        result.textView.setFocusable(true);
        result.dateFormat = pattern.getPattern();
        result.setDate(format);
        result.host = this;
        result.dialogTitle = hint;
        result.dialogTag = addr;
        result.mode = R.layout.re_dialog_datepicker;
        result.listener = pattern;

        return result;
    }

    /**
     * Adds a field object created by addDatePicker
     */
    public final DateField addDatePickerField(DateField dateField) {
        // need to keep a list of items added to the form

        items.itemList.add(dateField);

        if (emptyHolder != null) {
            emptyHolder.removeAllViews();
        }

        return dateField;
    }

    /**
     * Generic input layout, creates a view and
     * adds to this form
     */
    protected final View inflateItem(int layoutId) {
        // Inflated with attachToRoot false and then added, so holder's layout params apply and the
        // view goes to the end.
        final View contentView = getActivity().getLayoutInflater().inflate(layoutId, holder, false);
        holder.addView(contentView);
        return contentView;
    }

    /**
     * An inflated view whose content has a title (similar to a form field)
     */
    protected final View inflateTitledItem(int layoutId, String title) {
        final View contentView = getActivity().getLayoutInflater().inflate(layoutId, holder, false);
        holder.addView(contentView);

        // title_TV is optional here, and a null title shows as empty.
        final TextView textView = (TextView) contentView.findViewById(R.id.title_TV);

        if (textView != null)
            textView.setText(title != null ? title : "");

        return contentView;
    }

    /**
     * With inverse buttons the order is validate, modify, cancel; otherwise it is cancel, modify,
     * validate. A null text leaves that button out. getButtonLayoutOverride applies only to the
     * validate button. submitButton is assigned only when validate text is given.
     */
    public final void addButtons(int layoutId, int btnLayoutId, int btnId, String validateTxt, String cancelTxt, String modifyTxt) {
        getActivity();
        // Creates default preferences on first use, so inverseButtons is read from a non-null
        // instance.
        if (UiPreferences.Holder.instance == null)
            UiPreferences.Holder.instance = new UiPreferences.Holder();

        // control where the action buttons shows up
        final boolean isInverseMode = UiPreferences.Holder.instance.inverseButtons;

        // entire row
        getActivity().getLayoutInflater().inflate(layoutId, buttonHolder);
        // This local holder is the container inside the row layout, not the form's field holder.
        // The row layout must contain buttonholder_VG.
        final ViewGroup holder = (ViewGroup) buttonHolder.findViewById(R.id.buttonholder_VG);

        // individual buttons, play with the position
        Button leftBtn = null, middleBtn = null, rightBtn = null;

        final Integer alt = getButtonLayoutOverride();


        if (isInverseMode && validateTxt != null) {
            // "Validate" on the left side
            final View cancelBtn = getActivity().getLayoutInflater().inflate(alt != null ? alt : btnLayoutId, holder, false);

            // assign click listeners
            leftBtn = (Button) cancelBtn.findViewById(btnId);
            leftBtn.setText(validateTxt);
            leftBtn.setTag(FieldAction.VALIDATE);

            // need somewhere to associate the key event
            submitButton = leftBtn;


            holder.addView(cancelBtn);
        }
        else if (!isInverseMode && cancelTxt != null) {
            // "Cancel" on the left side
            final View validationBtn = getActivity().getLayoutInflater().inflate(btnLayoutId, holder, false);

            // assign click listeners
            leftBtn = (Button) validationBtn.findViewById(btnId);
            leftBtn.setText(cancelTxt);
            leftBtn.setTag(FieldAction.CANCEL);
            holder.addView(validationBtn);
        }


        if (modifyTxt != null) {
            final View changeBtn = getActivity().getLayoutInflater().inflate(btnLayoutId, holder, false);
            middleBtn = (Button) changeBtn.findViewById(btnId);
            middleBtn.setText(modifyTxt);
            middleBtn.setTag(FieldAction.MODIFY);
            holder.addView(changeBtn);
        }

        if (isInverseMode && cancelTxt != null) {
            // "Cancel" on the right side
            final View validationBtn = getActivity().getLayoutInflater().inflate(btnLayoutId, holder, false);

            // assign click listeners
            rightBtn = (Button) validationBtn.findViewById(btnId);
            rightBtn.setText(cancelTxt);
            rightBtn.setTag(FieldAction.CANCEL);
            holder.addView(validationBtn);
        }
        else if (!isInverseMode && validateTxt != null) {
            // "Validate" on the right side
            final View validationBtn = getActivity().getLayoutInflater().inflate(alt != null ? alt : btnLayoutId, holder, false);

            // assign click listeners
            rightBtn = (Button) validationBtn.findViewById(btnId);
            rightBtn.setText(validateTxt);
            rightBtn.setTag(FieldAction.VALIDATE);

            // need somewhere to associate the key event
            submitButton = rightBtn;

            holder.addView(validationBtn);
        }

        // now add the listeners
        if (leftBtn != null)
            leftBtn.setOnClickListener(this);
        if (middleBtn != null)
            middleBtn.setOnClickListener(this);
        if (rightBtn != null)
            rightBtn.setOnClickListener(this);

        // Needs both a validate button and an input added earlier. Other IME actions only set the
        // option, with no label or listener.
        if (submitButton != null && currentInput != null) {


            currentInput.getEditText().setImeOptions(imeAction);
            if (imeAction == EditorInfo.IME_ACTION_SEND) {
                currentInput.getEditText().setImeActionLabel(submitButton.getText(), EditorInfo.IME_ACTION_SEND);

                final FormFragment form = this;
                currentInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            // Goes through onClick with the VALIDATE tag, so pressing the keyboard
                            // action validates exactly like tapping the button.
                            form.submitButton.performClick();

                            handled = true;
                        }
                        return handled;
                    }
                });
            }
        }
    }

    /**
     * Whether the soft keyboard is shown when the form is resumed
     */
    protected boolean shouldResizeForKeyboard() {
        return true;
    }

    /**
     * null makes the validate button use the btnLayoutId passed to addButtons.
     */
    public Integer getButtonLayoutOverride() {
        return null;
    }

    public int getButtonHolderId() {
        return R.id.button_holder_VG;
    }

    public int getHolderId() {
        return R.id.holder_VG;
    }

    public int getLayoutId() {
        return R.layout.lisa_form_layout;
    }

    /**
     * Callback when the form has been validated
     */
    public abstract void onSubmit();

    /**
     * Callback for when a non-validate action button is clicked
     */
    public abstract void onAction(FieldAction action);


    /**
     * Callback for when validation fails.
     *
     * @param failedFields the fields that failed validation
     */
    public abstract void onValidate(ArrayList<KeyboardHelper> failedFields);

    /**
     * Only Buttons tagged with a FieldAction are handled; other views are ignored. VALIDATE
     * collects failing fields and calls onSubmit only when none fail, else onValidate. Every other
     * action goes to onAction.
     */
    @Override
    public void onClick(View v) {
        final Object tag = v.getTag();

        if (v instanceof Button && tag != null && tag instanceof FieldAction) {

            final FieldAction currentAction = (FieldAction) tag;

            switch (currentAction) {
                case VALIDATE:

                    ArrayList<KeyboardHelper> failedItems = new ArrayList<KeyboardHelper>();

                    if (items.validate(failedItems))
                        onSubmit();
                    else
                        onValidate(failedItems);

                    break;

                default:
                    onAction(currentAction);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * value is unboxed by setChecked, so a null value throws NullPointerException.
     */
    public final CheckBoxField addCheckBox(String descriptor, Boolean value) {
        final View contentView = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.common_formitem_checkbox, holder, false);


        holder.addView(contentView);
        final CompoundButton checkbox = (CompoundButton) contentView.findViewById(R.id.lisa_form_item_input);

        checkbox.setText(descriptor);

        checkbox.setChecked(value);
        final CheckBoxField result = new CheckBoxField(checkbox, contentView);

        // need to keep a list of items added to the form
        items.itemList.add(result);

        if (emptyHolder != null) {
            emptyHolder.removeAllViews();
        }


        return result;
    }

    /**
     * label becomes the title and hint the hint, with no unit. The field becomes the input bound
     * to the submit action.
     */
    public TextFieldHolder addInputField(int layoutId, String label, String hint) {
        TextFieldHolder result = addTextInput(layoutId, label, hint, null);
        currentInput = result;

        // need to keep a list of items added to the form
        items.itemList.add(result);

        if (emptyHolder != null) {
            emptyHolder.removeAllViews();
        }

        return result;
    }

    /**
     * The layout must contain title_TV and value_TV; a null value shows as empty.
     */
    public final LabelField addValueRow(int layoutId, String label, String value) {
        final View contentView = inflateTitledItem(layoutId, label);
        final TextView lbl = (TextView) contentView.findViewById(R.id.title_TV);
        final TextView txt = (TextView) contentView.findViewById(R.id.value_TV);
        txt.setText(value != null ? value : "");

        final LabelField result = new LabelField(lbl, txt, contentView);

        // need to keep a list of items added to the form
        items.itemList.add(result);

        if (emptyHolder != null) {
            emptyHolder.removeAllViews();
        }

        return result;
    }
}
