/*
 * Renders a SmartDate in the app locale's LONG date style, which spells out the month name.
 * Non-SmartDate values give null, and the extra strings are ignored.
 */
package app.ui;

import java.text.DateFormat;

public final class MediumDateFormatter implements DisplayValueFormatter
{

        public final String format2(Object obj, String... strs)
        {
            if (obj instanceof SmartDate)
            {
                SmartDate smartdate = (SmartDate)obj;
                return DateFormat.getDateInstance(DateFormat.LONG,  app.ui.EIApplication.getAppLocale()).format(smartdate.getDate());
            } else
            {
                return null;
            }
        }
}
