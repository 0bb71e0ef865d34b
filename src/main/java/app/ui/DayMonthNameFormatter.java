/*
 * Renders a SmartDate as the day of month, without a leading zero, followed by the full month name
 * in the app locale. Other objects give null, and the extra strings are ignored.
 */
package app.ui;

import java.text.SimpleDateFormat;

public final class DayMonthNameFormatter implements DisplayValueFormatter
{

        public final String format2(Object obj, String... strs)
        {
            if (obj instanceof SmartDate)
            {
                SmartDate smartdate = (SmartDate)obj;
                return (new SimpleDateFormat("d MMMM", app.ui.EIApplication.getAppLocale())).format(smartdate.getDate());
            } else
            {
                return null;
            }
        }
}
