/*
 * Date picker dialog whose title follows the selected date. newInstance stores a Calendar as the
 * BaseDialog date. onCreateView reuses that same Calendar object to initialise the picker and the
 * title, and registers itself for date changes. onDateChanged writes each change into that shared
 * Calendar and reformats the title. Validate reports through the DialogActionListener kept in
 * dismissListener, so the listener can read the picked date from getDate. Because date and
 * calendar are one object, picker changes also reach BaseDialog's saved state.
 */
package app.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.cic_prod.bad.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Displays a date picker in a dialog,
 * optionally hiding the spinner allowing to select the day.
 *
 * Instances are created through the static method
 * {@link DatePickerDialog#newInstance(SmartDate, String, CharSequence, CharSequence, int, DialogActionListener, DatePattern)}
 */
public class DatePickerDialog extends BaseDialog implements View.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * Specific type of date pattern
     */
    public enum DatePattern {
        /**
         * Only MONTH_YEAR is tested in this class. The patterns held here are not applied
         * automatically, because the title pattern is passed separately to newInstance.
         */
        SHORT_DAY_MONTH_YEAR ("EEE dd MMMM yyyy"),
        DAY_MONTH_YEAR (null),
        MONTH_YEAR ("MMMM yyyy"),
        DATE_MONTH_YEAR ("dd MMMM yyyy");
        private final String pattern;
        DatePattern (String pattern) {
            this.pattern = pattern;
        }
        public final String getPattern () {
            return this.pattern;
        }
    }

    /**
     * @param date  A date to display, or null for the current date
     * @param pattern  Pattern for the title, or null for the full date
     * @param v  Text for the validate button
     * @param c   Text for the cancel button
     * @param layoutId  Layout of the dialog
     * @param listener  A listener notified when the dialog is validated or cancelled
     * @param displayMode  MONTH_YEAR hides the day views
     * @return A non null dialog.
     */
    public static DatePickerDialog newInstance(SmartDate date, String pattern,
               CharSequence v, CharSequence c, int layoutId, DialogActionListener listener, DatePattern displayMode) {

        DatePickerDialog result = new DatePickerDialog ();

        // With a null date, the current moment is used.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date.getDate());
        }
        result.setDate(calendar);
        result.layoutId = layoutId;
        result.setValidateText(v);
        result.setCancelText(c);
        result.dismissListener = listener;
        // When pattern is set, displayMode is dereferenced in onCreateView, so it must not be null
        // then.
        result.pattern = pattern;
        result.displayMode = displayMode;
        return result;
    }

    /**
     * Set by the first onDateChanged. It tells onClick whether the Calendar already holds the
     * picker's values.
     */
    private boolean userChanged;
    private Button validateButton = null;
    private Button cancelButton = null;

    private Calendar calendar = null;
    private DatePicker datePicker = null;
    private TextView titleView;

    /**
     * Created lazily, and re-pointed at pattern on every use.
     */
    private SimpleDateFormat dateFormat = null;
    private String pattern = null;
    private DatePattern displayMode = DatePattern.DAY_MONTH_YEAR;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        // The layout must contain validate, cancel and dialog_root views, which are used without
        // null checks. The title, message and picker views are optional.
        ViewGroup result = (ViewGroup) inflater.inflate(layoutId, container);
        datePicker = (DatePicker) result.findViewById(R.id.datepicker);

        // This is the same Calendar object held as the BaseDialog date. If it is null, a new
        // Calendar is used and reaches date only on validate.
        calendar = getDate();
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // With a pattern, the title is the formatted date. For example, "MMMM yyyy" gives the
        // month name and the four-digit year. Without a pattern, the title is SmartDate's full
        // date.
        if (pattern != null) {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat(pattern);
            } else {
                dateFormat.applyPattern(pattern);
            }
            title = dateFormat.format(calendar.getTime());
            // Day views are hidden only when a pattern is given and the mode is MONTH_YEAR. This
            // runs after datePicker is looked up, because hideDayViews reads from it.
            if (displayMode.equals(DatePattern.MONTH_YEAR)) {
                hideDayViews();
            }
        } else {
            // The computed title is stored in the BaseDialog field, so it is saved with the rest
            // of the state.
            title = new SmartDate(calendar).getFullDate();
        }
        titleView = (TextView) result.findViewById(androidx.media.R.id.title);
        TextView messageView = (TextView) result.findViewById(R.id.message);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }

        if (messageView != null) {
            if (message != null)
                messageView.setText(message);
            else
                messageView.setVisibility(View.GONE);
        }

        if (datePicker != null) {
            // The picker starts on the Calendar's day and reports each change to onDateChanged.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), this);

            // hide the calendar view on API 11+
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                datePicker.setCalendarViewShown(false);
            }
        }
        validateButton = (Button) result.findViewById(R.id.validate);
        validateButton.setText(validateText);
        validateButton.setOnClickListener(this);

        cancelButton = (Button) result.findViewById(R.id.cancel);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(this);

        ViewGroup root = (ViewGroup) result.findViewById(R.id.dialog_root);
        // The added view receives this dialog as its Host, the interface through which BaseDialog
        // provides addListener and onHostAttached.
        root.addView(new DialogHostView(root.getContext(), this));

        return result;
    }

    @Override
    public void onClick(View v) {
        // Buttons report nothing unless dismissListener is a DialogActionListener. The dialog is
        // still dismissed.
        DialogActionListener listener = (dismissListener instanceof DialogActionListener) ?
                (DialogActionListener)dismissListener : null;

        if (listener != null) {
            if (v.equals(validateButton)) {
                // The Calendar is published as the date before the listener runs, so onConfirm can
                // read it through getDate.
                date = calendar;

                // Clearing focus lets a value still being typed into the picker be committed
                // before it is read.
                datePicker.clearFocus();
                if (!Boolean.TRUE.equals(userChanged)) {
                    // no change was reported: take the picker's current values
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                listener.onConfirm(this);
            } else {
                // Any click other than validate counts as a cancel.
                listener.onCancel(this);
            }
        }
        dismiss();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Year, month and day are set on the shared Calendar. The time of day is left as it was.
        userChanged = true;

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The title view shows the new date, but the title field keeps its value from creation.
        // onCreateView recomputes it from the date anyway.
        if (titleView != null) {
            if (pattern != null) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat(pattern);
                } else {
                    dateFormat.applyPattern(pattern);
                }
                titleView.setText(dateFormat.format(calendar.getTime()));
            } else {
                titleView.setText(new SmartDate(calendar).getFullDate());
            }
        }
    }

    /**
     * Hides the day views of the date picker through reflection
     */
    private void hideDayViews() {
        // Each private field is tried in its own try block, so a failure on one name does not stop
        // the others. A name absent on the running platform simply never matches.
        try {
            for (Field spinnerField : DatePicker.class.getDeclaredFields()) {
                if ("mDaySpinner".equals(spinnerField.getName())) {
                    spinnerField.setAccessible(true);
                    Object dayPicker = spinnerField.get(datePicker);
                    ((View)dayPicker).setVisibility(View.GONE);
                }
            }
        } catch (SecurityException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        try {
            for (Field spinnerField : DatePicker.class.getDeclaredFields()) {
                if ("mDaySpinnerInput".equals(spinnerField.getName())) {
                    spinnerField.setAccessible(true);
                    Object dayPicker = spinnerField.get(datePicker);
                    ((View)dayPicker).setVisibility(View.GONE);
                }
            }
        } catch (SecurityException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        try {
            for (Field spinnerField : DatePicker.class.getDeclaredFields()) {
                if ("mDayPicker".equals(spinnerField.getName())) {
                    spinnerField.setAccessible(true);
                    Object dayPicker = spinnerField.get(datePicker);
                    ((View)dayPicker).setVisibility(View.GONE);
                }
            }
        } catch (SecurityException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        if (datePicker != null) {
            // As a last step, the platform's "day" view id is looked up. getIdentifier returns 0
            // when it is not found, and then the search is skipped.
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            View dayView = dayId != 0 ? datePicker.findViewById(dayId) : null;
            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }
        }
    }
}
