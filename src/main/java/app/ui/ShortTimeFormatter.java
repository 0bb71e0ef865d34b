/*
 * Renders a SmartDate's time in the default locale's SHORT time style, so the hour format and
 * AM/PM follow that locale. Other objects give null.
 */
package app.ui;

import java.text.DateFormat;

/**
 * Formatter pour les heures de format HH:mm
 */
public final class ShortTimeFormatter implements DisplayValueFormatter
{

        public final String format2(Object obj, String... strs)
        {
            if (obj instanceof SmartDate)
            {
                SmartDate smartdate = (SmartDate)obj;
                return DateFormat.getTimeInstance(DateFormat.SHORT).format(smartdate.getDate());
            } else
            {
                return null;
            }
        }
}
