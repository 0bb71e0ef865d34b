/*
 * Renders a SmartDate as the app locale's abbreviated month name followed by the four-digit year.
 * Any other object gives null, and the extra strings are ignored.
 */
package app.ui;

import java.text.SimpleDateFormat;

/**
 * Formatter pour les formats de dates MMM yyyy
 *
 */
public final class MonthYearFormatter implements DisplayValueFormatter
{

        public final String format2(Object obj, String... strs)
        {
            if (obj instanceof SmartDate)
            {
                SmartDate smartdate = (SmartDate)obj;
                return (new SimpleDateFormat("MMM yyyy", app.ui.EIApplication.getAppLocale())).format(smartdate.getDate());
            } else
            {
                return null;
            }
        }
}
