/*
 * Renders a SmartDate as the full month name and four-digit year in the app locale. Any other
 * object gives null, and the extra strings are ignored.
 */
package app.ui;

import java.text.SimpleDateFormat;

public final class MonthNameYearFormatter implements DisplayValueFormatter
{

        public final String format2(Object obj, String... strs)
        {
            if (obj instanceof SmartDate)
            {
                SmartDate smartdate = (SmartDate)obj;
                return (new SimpleDateFormat("MMMM yyyy", app.ui.EIApplication.getAppLocale())).format(smartdate.getDate());
            } else
            {
                return null;
            }
        }
}
