package app.ui;

import android.widget.SpinnerAdapter;

import java.util.ArrayList;

/**
 * Spinner built from a spec alone. It has no host group element and does not implement
 * FormInputItem2.
 */
public final class SpinnerField2 extends SpinnerFormItem<ListPickerEntry> {

    public SpinnerField2(FieldSpec2 spec) {
        NullChecks.nonNullArgument(spec, "");
        int layoutId = FormInputs.resolveLayoutId(spec);
        // The adapter from the spec must be a SpinnerAdapter, or this cast throws.
        SpinnerAdapter adapter = (SpinnerAdapter) FormInputs.createAdapter(spec);
        // The first entry marked as selected, if any
        ListPickerEntry selected = null;
        ArrayList<ListPickerEntry> inputItems = spec.getInputItems();
        if (inputItems != null) {
            for (ListPickerEntry entry : inputItems) {
                if (entry.isSelected()) {
                    selected = entry;
                    break;
                }
            }
        }
        // selected stays null when the spec has no items or none is flagged.
        super(layoutId, adapter, selected, null, null, 24, null);
    }
}
