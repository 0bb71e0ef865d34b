/*
 * Branch timetable row for one weekday. The title is the day name in the app locale, and the value
 * holds the opening and closing times on two lines. On inflate it compares its day index with
 * today's, and it shows the highlight view and selects the title only for today.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cic_prod.bad.R;
import com.e_i.bad.views.common.BADTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Opening hours of one day of the week, highlighted when that day is today.
 */
public class WeekdayHoursItem extends BaseElementItem {

    private final int dayIndex;
    public WeekdayHoursItem(int dayIndex, OpeningHours hoursFrom, OpeningHours hoursTo) {
        super(R.layout.re_molecule_branch_time_table, dayName(dayIndex), timeText(hoursFrom, hoursTo));

        this.dayIndex = dayIndex;
    }

    private static String dayName(int day) {
        Calendar calendar = Calendar.getInstance();
        // dayIndex is 0-based from Sunday: Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so
        // index 0 gives Sunday and 6 gives Saturday.
        calendar.set(Calendar.DAY_OF_WEEK, day + 1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE", AppContext.getAppLocale());
        String dayText = dateFormat.format(calendar.getTime());
        return TextFormatKt.capitalizeFirstLetter((CharSequence)dayText, true);
    }

    private static String timeText(OpeningHours hoursFrom, OpeningHours hoursTo) {
        StringBuilder builder = new StringBuilder();
        String part;
        if (hoursFrom != null) {
            part = AppHelpers.formatTime(hoursFrom);
        } else {
            part = null;
        }
        // A null start time, or a null result from formatTime, leaves the first line empty.
        if (part == null) {
            part = "";
        }

        builder.append(part);


        // If formatTime gives 9:00 and 18:00, the text is "9:00\n18:00"; with hoursTo null, only
        // the first part remains.
        if(hoursTo != null){
            part = new StringBuilder().append('\n') .append(AppHelpers.formatTime(hoursTo)).toString();

        }else{
            part = "";
        }

        return builder.append(part).toString();
    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = super.inflate(inflater, parent);
        Calendar calendar = Calendar.getInstance();
        // Same 0-based, Sunday-first scale as dayName, so the two compare directly; today is read
        // at inflate time.
        int today = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        View highlightView = view.findViewById(R.id.highlight_view);
        boolean isToday = this.dayIndex == today;

        View selectedView = view.findViewById(androidx.media.R.id.title);
        ((BADTextView)selectedView).setSelected(this.dayIndex == today);


        highlightView.setVisibility(isToday ? View.VISIBLE : View.GONE);

        return view;
    }
}
