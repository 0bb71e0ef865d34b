/*
 * Formats chart axis positions as dates: the axis value is an index into a list of timestamps,
 * each rendered with the given pattern in the app locale.
 */
package app.ui;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

public final class DateAxisFormatter extends ValueFormatter {

    private final String pattern;
    private final List<Float> values;

    public DateAxisFormatter(List<Float> values, String pattern) {
        super();
        NullChecks.nonNullArgument(values, "");
        NullChecks.nonNullArgument(pattern, "");
        this.values = values;
        this.pattern = pattern;
    }

    @Override
    public final String getFormattedValue(float value) {
        String formatted;
        if (value > -1f && value < (float) this.values.size()) {
            SimpleDateFormat fmt = new SimpleDateFormat(this.pattern, EIApplication.getAppLocale());
            // Truncation picks the entry: with three timestamps, 1.7 reads index 1 and -0.5 reads
            // index 0; DateFormat reads the Float as milliseconds.
            Float timestamp = this.values.get((int) value % this.values.size());
            formatted = fmt.format(timestamp);
            NullChecks.nonNullResult(formatted, "");
        } else {
            // Any value at or past the list size, or at or below -1, shows "0".
            formatted = "0";
        }

        return formatted;
    }
}
