/*
 * Labels a SmartDate against a reference day: the first extra string for the same day, the second
 * for the day before, and otherwise the full literal date. A null reference means the current
 * time, read on each call.
 */
package app.ui;

import java.util.Calendar;
import java.util.Date;

public final class RelativeDayFormatter implements DisplayValueFormatter
{

    /**
     * @param reference : la date relative
     */
    public RelativeDayFormatter(Date reference)
    {
        this.reference = reference;
    }

        public final String format2(Object obj, String... strs)
        {
            if (strs.length != 2 || !(obj instanceof SmartDate))
            {
                return null;
            }
            String aujourdhui = strs[0];
            String hier = strs[1];
            SmartDate smartdate = (SmartDate)obj;
            Date theRef = reference;
            if (reference == null)
            {
                theRef = new Date();
            }
            Calendar referenceDate = Calendar.getInstance();
            referenceDate.setTime(theRef);
            Calendar dayBeforeRefDate = Calendar.getInstance();
            dayBeforeRefDate.setTime(theRef);
            // Field 6 is Calendar.DAY_OF_YEAR, and add rolls the year over too, so the first day
            // of a year yields the last day of the year before.
            dayBeforeRefDate.add(6, -1);
            Calendar d = Calendar.getInstance();
            d.setTime(smartdate.getDate());
            // Year and day of year are compared together, so the time of day is ignored and the
            // same day in another year does not match.
            if (referenceDate.get(Calendar.YEAR) == d.get(Calendar.YEAR) && referenceDate.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR))
            {
                return aujourdhui;
            }
            if (dayBeforeRefDate.get(Calendar.YEAR) == d.get(Calendar.YEAR) && dayBeforeRefDate.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR))
            {
                return hier;
            } else
            {
                return smartdate.format(SmartDate.LITTERAL_FULL_DATE_FORMATTER);
            }
        }

    private final Date reference;
}
