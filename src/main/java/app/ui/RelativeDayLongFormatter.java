/*
 * Compares a SmartDate's calendar day with a reference day and the day before it. A match returns
 * the first or second extra string; any other date gets a literal day and month. A null reference
 * takes the current time anew on each call.
 */
package app.ui;

import java.util.Calendar;
import java.util.Date;

/**
 * Formatter pour la date relative : aujourd'hui, hier ou sinon jour et mois
 *
 */
public final class RelativeDayLongFormatter implements DisplayValueFormatter
{

    /**
     * @param reference : la date relative
     */
    public RelativeDayLongFormatter(Date reference)
    {
        this.reference = reference;
    }

        public final String format2(Object obj, String... strs)
        {
            // Both labels must be given; any other number of strings, or a value that is not a
            // SmartDate, gives null.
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
            // Field 6 is Calendar.DAY_OF_YEAR, and add carries into the year, so the first day of
            // a year steps back to the last day of the previous year.
            dayBeforeRefDate.add(6, -1);
            Calendar d = Calendar.getInstance();
            d.setTime(smartdate.getDate());
            // Matching on both year and day of year ignores the time of day.
            if (referenceDate.get(Calendar.YEAR) == d.get(Calendar.YEAR) && referenceDate.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR))
            {
                return aujourdhui;
            }
            if (dayBeforeRefDate.get(Calendar.YEAR) == d.get(Calendar.YEAR) && dayBeforeRefDate.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR))
            {
                return hier;
            } else
            {
                // This fallback shows no year.
                return smartdate.format(SmartDate.LITERAL_DAY_MONTH_DATE_FORMATTER);
            }
        }

    private final Date reference;
}
