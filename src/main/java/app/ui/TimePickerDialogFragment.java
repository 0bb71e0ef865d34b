/*
 * Dialog for picking an hour and a minute in 24-hour form, which reports the choice through a
 * DialogActionListener. newInstance passes the starting time to setDate, and onCreateView copies
 * date into the TimePicker. onClick writes the picker's values back into date before calling
 * onConfirm, so the listener reads the chosen time from the dialog's date. Any other click calls
 * onCancel, and every click ends with dismiss.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import com.cic_prod.bad.R;

import java.util.Calendar;

public class TimePickerDialogFragment extends BaseDialog implements View.OnClickListener {
    private Button validateButton = null;
    private Button cancelButton = null;
    private TimePicker timePicker = null;


    /**
     * The calendar starts at the current moment, so only hour and minute are replaced; for
     * example, hour 14 and minute 5 give today at 14:05, with the current seconds. Calendar is
     * lenient, so hour 25 rolls over to 01 on the next day.
     */
    public static TimePickerDialogFragment newInstance(int hour, int minute, CharSequence validate, CharSequence cancel, DialogActionListener listener) {
        TimePickerDialogFragment frag = new TimePickerDialogFragment();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        frag.setDate(calendar);
        frag.layoutId = R.layout.re_dialog_timepicker;
        frag.setValidateText(validate);
        frag.setCancelText(cancel);
        frag.dismissListener = listener;

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        ViewGroup root = (ViewGroup) inflater.inflate(layoutId, container);
        timePicker = (TimePicker) root.findViewById(R.id.timepicker);

        // A layout without a timepicker view skips setting the starting time.
        if (timePicker != null) {
            timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
            timePicker.setIs24HourView(Boolean.TRUE);
        }

        validateButton = (Button) root.findViewById(R.id.validate);

        validateButton.setText(validateText);
        validateButton.setOnClickListener(this);

        cancelButton = (Button) root.findViewById(R.id.cancel);

        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(this);

        ViewGroup container2 = (ViewGroup) root.findViewById(R.id.dialog_root);
        container2.addView(new DialogHostView(container2.getContext(), this));

        return root;
    }

    @Override
    public void onClick(View source) {
        // When the listener is null or of another type, clicks only dismiss the dialog.
        DialogActionListener actionListener = dismissListener instanceof DialogActionListener ? (DialogActionListener) dismissListener : null;

        if (actionListener != null) {
            // Any click other than the validate button, that is the cancel button, counts as a
            // cancel and leaves date unchanged.
            if (source.equals(validateButton)) {
                // The picked time goes into date before onConfirm, so the listener sees the new
                // value.
                date.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                date.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                actionListener.onConfirm(this);
            } else {
                actionListener.onCancel(this);
            }
        }

        // dismiss runs after the listener call, so the listener acts while the dialog is still
        // showing.
        dismiss();
    }
}
