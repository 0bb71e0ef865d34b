/*
 * Wraps a Spinner whose selected item is the payload, cast to T without a check. bind saves the
 * selected position in tag, and copyFrom selects that position again. ItemSelectedListener
 * forwards each selected item to a SelectionListener.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Iterator;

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
        // h.tag must be the Integer position saved by bind; a null tag throws when it is unboxed.
        spinner.setSelection((Integer) h.tag);
    }

    @Override
    public void bind() {
        this.tag = spinner.getSelectedItemPosition();
    }

    /**
     * Returns the selected item's toString, or null when nothing is selected.
     */
    public final Object getSelectedText() {
        return (this.getPayload() == null) ?  null : this.getPayload().toString();
    }

    public static final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

        private SpinnerField spinnerField;

        private SpinnerField.SelectionListener listener;

        public ItemSelectedListener(SpinnerField spinnerField, SpinnerField.SelectionListener onItemPicked) {
            this.spinnerField = spinnerField;
            this.listener = onItemPicked;
        }

        @Override
        public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
            // The listener gets the adapter's item at the picked position as an untyped Object,
            // since the fields here use raw types.
            this.listener.onItemPicked(adapterView.getItemAtPosition(i));
            Iterator it = this.spinnerField.payloads.iterator();
            while (it.hasNext()) {
                it.next();
                this.spinnerField.getSelectedText();
            }
        }

        @Override
        public final void onNothingSelected(AdapterView<?> adapterView) {
        }

    }
}
