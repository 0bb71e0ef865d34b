/*
 * Renders a SmartDate as the full weekday name, a two-digit day and the full month name in the app
 * locale, or returns null for other objects.
 */
package app.ui;

import java.text.SimpleDateFormat;

public final class LongDayDateFormatter implements DisplayValueFormatter
{


        public final String format2(Object obj, String... strs)
        {
            String s;
            if(obj instanceof SmartDate) {
                SmartDate smartdate = (SmartDate)obj;
                // The four-digit year is added only when AppHelpers.isSameYear returns false.
                if(AppHelpers.isSameYear(smartdate))
                {
                    s = (new SimpleDateFormat("EEEE dd MMMM", app.ui.EIApplication.getAppLocale())).format(smartdate.getDate());
                } else
                {
                    s = (new SimpleDateFormat("EEEE dd MMMM yyyy", app.ui.EIApplication.getAppLocale())).format(smartdate.getDate());
                }
            } else
            {
                s = null;
            }
            return s;
        }
}
