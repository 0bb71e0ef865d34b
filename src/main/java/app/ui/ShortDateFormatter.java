/*
 * Renders a SmartDate in the default locale's FULL date style, weekday name included, rather than
 * in the app locale. Other objects give null.
 */
package app.ui;

import java.text.DateFormat;

public final class ShortDateFormatter implements DisplayValueFormatter
{

    public final String format2(Object obj, String... strs)
        {
            if (obj instanceof SmartDate)
            {
                SmartDate smartdate = (SmartDate)obj;
                return DateFormat.getDateInstance(DateFormat.FULL).format(smartdate.getDate());
            } else
            {
                return null;
            }
        }
}
