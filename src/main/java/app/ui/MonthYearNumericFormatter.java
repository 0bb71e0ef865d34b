/*
 * Renders a SmartDate as six digits in the app locale: a two-digit month, then a four-digit year,
 * with no separator. Any other object gives null.
 */
package app.ui;

import java.text.SimpleDateFormat;

/**
 * Formatter pour la date au format MMaaaa
 *
 *
 */
public final class MonthYearNumericFormatter implements DisplayValueFormatter
{

        public final String format2(Object obj, String... strs)
        {
            if (obj instanceof SmartDate)
            {
                SmartDate smartdate = (SmartDate)obj;
                return (new SimpleDateFormat("MMyyyy", app.ui.EIApplication.getAppLocale())).format(smartdate.getDate());
            } else
            {
                return null;
            }
        }
}
