/*
 * Renders a SmartDate as fourteen digits with no separators: year, month, day, hour (0-23), minute
 * and second. Locale.ENGLISH keeps the digits ASCII, and any other object gives null.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CompactDateTimeFormatter implements DisplayValueFormatter
{

        public final String format2(Object obj, String... strs)
        {
            if (obj instanceof SmartDate)
            {
                SmartDate smartdate = (SmartDate)obj;
                return (new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)).format(smartdate.getDate());
            } else
            {
                return null;
            }
        }
}
