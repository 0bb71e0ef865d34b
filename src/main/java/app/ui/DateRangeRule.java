/*
 * Validation rule that compares a SmartDate's calendar day with today's and adds an integer error
 * code to the helper's items list when the check fails; the constructor selects mode 1.
 */
package app.ui;

import java.util.Calendar;

/**
 * Checks a SmartDate against today by calendar day. A null value fails with code 3.
 */
public final class DateRangeRule extends ErrorCodeValidator {

    private int mode = -1;

    @Override
    public final boolean validate(Object v, KeyboardHelper err) {
        if (v == null) {
            err.items.add(3);
            return false;
        }
        // Mode 3 accepts any non-null value without looking at the date.
        if (this.mode == 3) return true;
        SmartDate date = (SmartDate) v;
        Calendar today = Calendar.getInstance();
        Calendar field = Calendar.getInstance();
        field.setTime(date.getDate());
        // today's time of day on the field's calendar day
        Calendar fieldToday = Calendar.getInstance();
        fieldToday.setTime(today.getTime());
        // Copying today's time of day onto the field's day makes the comparison depend on the day
        // alone: at 10:00 on the 5th, a field date of the 4th gives 10:00 on the 4th, which is
        // before now, while the 5th gives exactly now.
        fieldToday.set(field.get(Calendar.YEAR), field.get(Calendar.MONTH), field.get(Calendar.DAY_OF_MONTH));
        // Mode 1 accepts today or later: the 4th fails with code 1, and the 5th passes because
        // equal instants are not before each other.
        if (this.mode == 1) {
            boolean valid = !fieldToday.before(today);
            if (!valid) err.items.add(1);
            return valid;
        }
        // Mode 2 accepts only days strictly before today, so today itself fails with code 2.
        if (this.mode == 2) {
            boolean valid = fieldToday.before(today);
            if (!valid) err.items.add(2);
            return valid;
        }
        // Any other mode value passes.
        return true;
    }

    public DateRangeRule() {
        this.mode = 1;
    }

}
