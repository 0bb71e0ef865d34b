/*
 * Renders a SmartDate's time in the default locale's MEDIUM time style, which includes seconds.
 * Any other object gives null, and the extra strings are ignored.
 */
package app.ui;

import java.text.DateFormat;

/**
 * Formatter pour les heures de format HH:mm:ss
 */
public final class TimeFormatter implements DisplayValueFormatter
{

        public final String format2(Object obj, String... strs)
        {
            if (obj instanceof SmartDate)
            {
                SmartDate smartdate = (SmartDate)obj;
                return DateFormat.getTimeInstance(DateFormat.MEDIUM).format(smartdate.getDate());
            } else
            {
                return null;
            }
        }
}
