package app.ui;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Selector field. bind saves the selected position into tag, and copyFrom restores it with
 * setSelection.
 */
public final class SpinnerField<T> extends ItemHolder {

    public interface SelectionListener<T1> {
        void onItemPicked(T1 selected);
    }

    public Spinner spinner;
    public boolean changed = false;

    public SpinnerField(Spinner spinner, TextView label, View root) {
        super(root,label);
        this.spinner = spinner;
    }

    @Override
    public final T getPayload() {
        // noinspection unchecked
        return (T) spinner.getSelectedItem();
    }

    @Override
    public void copyFrom(ItemHolder h) {
        // h.tag must be an Integer. A null tag fails on unboxing.
        spinner.setSelection((Integer) h.tag);
    }

    @Override
    public void bind() {
        this.tag = spinner.getSelectedItemPosition();
    }

    public final Object getSelectedText() {
        // Null when the spinner has no selection.
        return (this.getPayload() == null) ?  null : this.getPayload().toString();
    }
}
