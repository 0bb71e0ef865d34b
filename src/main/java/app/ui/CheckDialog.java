/*
 * Confirmation dialog that adds a checkbox to the validate layout. The checkbox's label and
 * initial state are given at construction. Either button reports the current checkbox state to the
 * listener, and then the dialog always dismisses.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import com.cic_prod.bad.R;

public class CheckDialog extends ConfirmDialogFragment {

    public interface ConfirmListener {
        void onChecked (BaseDialog dialog, boolean checked);

        void onUnchecked (BaseDialog dialog, boolean checked);
    }

    /**
     * The listener, label and initial state are plain fields, not among those BaseDialog saves.
     */
    private ConfirmListener listener;
    private CharSequence checkLabel;
    private boolean initiallyChecked;
    private CompoundButton checkBox;

    public static CheckDialog newInstance(CharSequence title, CharSequence message,
             CharSequence validateText, CharSequence cancelText, CharSequence check,
             boolean initiallyChecked, ConfirmListener listener) {

        CheckDialog dialog = new CheckDialog ();
        dialog.title = title;
        dialog.message = message;
        dialog.setValidateText(validateText);
        dialog.setCancelText(cancelText);
        // The layout must contain a view with the checkbox id, because onCreateView casts and uses
        // it without a null check.
        dialog.layoutId = R.layout.re_dialog_validate;
        dialog.listener = listener;
        dialog.checkLabel = check;
        dialog.initiallyChecked = initiallyChecked;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // This relies on the superclass inflating the layout and returning its root.
        checkBox = (CompoundButton) result.findViewById(R.id.checkbox);
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setText(checkLabel);
        checkBox.setChecked(initiallyChecked);
        return result;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            Button button = getValidateButton();
            // Only the validate button leads to onChecked. Any other clicked view leads to
            // onUnchecked, and both receive the checkbox's current state rather than a fixed
            // value.
            if (view.equals(button)) {
                listener.onChecked(this, checkBox.isChecked());
            } else {
                listener.onUnchecked(this, checkBox.isChecked());
            }
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }
}
