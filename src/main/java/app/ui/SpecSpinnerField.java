package app.ui;

import android.widget.SpinnerAdapter;


/**
 * Spinner built from a spec alone. It has no host group element and does not implement
 * SectionInputItem.
 */
public final class SpecSpinnerField extends SpinnerFormItem<ListPickerEntry> {

    public SpecSpinnerField(SpidInput spec) {
        // The adapter from the spec must be a SpinnerAdapter, or this cast throws. selected is null when the
        // spec has no items or none is flagged.
        super(FormInputs.resolveLayoutId(spec), (SpinnerAdapter) FormInputs.createAdapter(spec), FormInputs.firstSelected(spec), null, null);
    }
}
