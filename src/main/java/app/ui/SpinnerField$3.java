package app.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

/**
 * Forwards each selection to a SelectionListener. The listener must not be null.
 */
public final class SpinnerField$3 implements AdapterView.OnItemSelectedListener {

    private SpinnerField spinnerField;

    private SpinnerField.SelectionListener listener;

    public SpinnerField$3(SpinnerField spinnerField, SpinnerField.SelectionListener onItemPicked) {
        this.spinnerField = spinnerField;
        this.listener = onItemPicked;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Also runs when the selection is changed in code, for example by SpinnerField.copyFrom.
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
