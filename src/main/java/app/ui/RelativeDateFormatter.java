/*
 * Renders a SmartDate relative to today. The single extra string is returned for today's dates;
 * other dates get a literal day and month, plus the year when AppHelpers.isSameYear is false.
 */
package app.ui;

import android.text.format.DateUtils;

public final class RelativeDateFormatter implements DisplayValueFormatter
{


        public final String format2(Object obj, String... strs)
        {
            // Exactly one extra string is required; any other count, or a non-SmartDate value,
            // gives null.
            if (strs.length != 1 || !(obj instanceof SmartDate))
            {
                return null;
            }
            String s = strs[0];
            SmartDate smartdate = (SmartDate)obj;
            if (DateUtils.isToday(smartdate.getTimeInMillis()))
            {
                return s;
            }
            if (AppHelpers.isSameYear(smartdate))
            {
                return smartdate.format(SmartDate.LITERAL_DAY_MONTH_DATE_FORMATTER);
            } else
            {
                return smartdate.format(SmartDate.LITERAL_DAY_MONTH_YEAR_DATE_FORMATTER);
            }
        }
}
