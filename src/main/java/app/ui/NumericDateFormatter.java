/*
 * Renders a SmartDate as an all-numeric day, month and year, ordered as the device's date-format
 * setting asks and joined by SmartDate.getDateSeparator(). The three SimpleDateFormat fields are
 * built once per instance in the app locale and reused on each call. The year comes through
 * getYearFormat, so a subclass can change it. Non-SmartDate values give null.
 */
package app.ui;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;

/**
 * Formatter pour les dates de format ？？/？？/aaaa (ordre dépend de l'OS)
 */
public class NumericDateFormatter implements DisplayValueFormatter
{

        public final String format2(Object obj, String... strs)
        {
            if (obj instanceof SmartDate)
            {
                SmartDate smartdate = (SmartDate)obj;
                String ordreFormatage = "";
                char ach[] = null;
                try
                {
                    // getDateFormatOrder reports the user's preferred order of 'd', 'M' and 'y'.
                    // If it throws IllegalArgumentException, day-month-year is used instead.
                    ach = DateFormat.getDateFormatOrder(app.ui.EIApplication.instance);
                }
                catch(IllegalArgumentException ex)
                {
                    char achTmp[] = new char[3];
                    achTmp[0] = 'd';
                    achTmp[1] = 'M';
                    achTmp[2] = 'y';
                    ach = achTmp;
                }
                int len = ach.length;
                char c;
                // A separator goes before each part except the first, so the order d, M, y with
                // the separator "/" builds "dd/MM/yyyy". Characters other than those three are
                // skipped.
                for(int i = 0; i < len; i++)
                {
                    c = ach[i];
                    if(c == 'M')
                    {
                        if(ordreFormatage.length() != 0)
                        {
                            ordreFormatage = ordreFormatage + SmartDate.getDateSeparator();
                        }
                        ordreFormatage = ordreFormatage + monthFormat.format(smartdate.getDate());
                    } else
                    if(c == 'y')
                    {
                        if(ordreFormatage.length() != 0)
                        {
                            ordreFormatage = ordreFormatage + SmartDate.getDateSeparator();
                        }
                        ordreFormatage = ordreFormatage + getYearFormat().format(smartdate.getDate());
                    } else
                    if(c == 'd')
                    {
                        if(ordreFormatage.length() != 0)
                        {
                            ordreFormatage = ordreFormatage + SmartDate.getDateSeparator();
                        }
                        ordreFormatage = ordreFormatage + dayFormat.format(smartdate.getDate());
                    }
                }

                return ordreFormatage;
            } else
            {
                return null;
            }
        }

    /**
     * Retourne le formatteur pour l'année utilisé pour format les dates numériques
     *
     * @return le formatteur pour l'année
     */
    protected SimpleDateFormat getYearFormat()
    {
        return yearFormat;
    }

    /**
     * These are created when the formatter is constructed, so the app locale at that moment stays
     * in use for the whole life of this instance.
     */
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", app.ui.EIApplication.getAppLocale());
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", app.ui.EIApplication.getAppLocale());
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", app.ui.EIApplication.getAppLocale());

}
