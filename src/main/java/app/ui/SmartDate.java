package app.ui;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hold a date object with time.
 * <p>
 * Extends {@link FormattedValue} to provide some formatters based on static values.
 */
public class SmartDate extends FormattedValue implements Serializable {

    /**
     * Null only when a null Date is passed to SmartDate(Date); the format methods then return
     * null, but getTimeInMillis throws.
     */
    Date date = null;

    // these parsers are only for parsing text
    private static ArrayList<ValueParser> parsers = new ArrayList<>();
    private static ArrayList<ValueParser> backupParsers = new ArrayList<>();
    private final static ValueParser HHmmParser = new HourMinuteParser();
    private final static ValueParser HHmmssParser = new CompactTimeParser();

    private final static ValueParser YYYYMMDDParser = new CompactDateParser();
    private final static ValueParser YYYYMMDDSeparatorParser = new IsoDateParser();
    private final static ValueParser YYYYMMDDSeparatorSlashParser = new DayMonthYearParser();

    private final static ValueParser YYYYMMDDHHmmssParser = new CompactDateTimeParser();
    private final static ValueParser YYYYMMDDTHHmmssParser = new IsoDateTimeParser();
    private final static ValueParser DDMMYYYYHHmmssParser = new DayMonthYearTimeParser();
    private final static ValueParser YYYYMMParser = new YearMonthParser();
    private final static ValueParser YYYYMMDDTHHmmssSSSSSSZ = new IsoMicrosecondDateTimeParser();
    private final static ValueParser YYYYMMddSpaceHHmmss = new DateTimeParser();
    private final static ValueParser MMDDSeparatorSlashParser = new DayMonthParser();
    private static Date today;

    static {
        // Order matters: parse returns the first SmartDate result, so earlier parsers win on
        // strings that several could read.
        parsers.add(YYYYMMParser);
        parsers.add(HHmmParser);
        parsers.add(HHmmssParser);
        parsers.add(YYYYMMDDParser);
        parsers.add(YYYYMMDDSeparatorParser);
        parsers.add(YYYYMMDDSeparatorSlashParser);
        parsers.add(MMDDSeparatorSlashParser);
        parsers.add(YYYYMMDDHHmmssParser);
        parsers.add(YYYYMMDDTHHmmssParser);
        parsers.add(DDMMYYYYHHmmssParser);
        parsers.add(YYYYMMDDTHHmmssSSSSSSZ);
        parsers.add(YYYYMMddSpaceHHmmss);
    }

    public SmartDate() {
        this.date = new Date();
    }

    /**
     * Create a SmartDate object based on a long value. It can be
     * something like System.currentTimeMillis();
     * @param date long value
     */
    public SmartDate(long date) {
        // Milliseconds since the epoch, as System.currentTimeMillis returns.
        this.date = new Date(date);
    }

    public SmartDate(Calendar date) {
        this.date = date.getTime();
    }

    public SmartDate(Date date) {
        this.date = date;
    }

    public static Date beginMonth() {
        Calendar c = Calendar.getInstance();
        // Only the day field changes, so the time of day is kept: 15 March 14:30 gives 1 March
        // 14:30.
        c.set(Calendar.DAY_OF_MONTH,
                c.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    public static Date beginYear() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR,
                c.getInstance().getActualMinimum(Calendar.DAY_OF_YEAR));
        return c.getTime();
    }

    public static Date last31Days() {
        Calendar c = Calendar.getInstance();
        // Counts back 31 days across month lengths: 10 March gives 7 February in a non-leap year.
        c.add(Calendar.DAY_OF_MONTH, -31);
        return c.getTime();
    }

    public static Date last3Months() {
        Calendar c = Calendar.getInstance();
        // The month shift clamps the day before it is reset: 31 May gives 28 or 29 February, then
        // 1 February.
        c.add(Calendar.MONTH, -3);
        c.set(Calendar.DAY_OF_MONTH,
                c.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    public static Date last6Months() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -6);
        c.set(Calendar.DAY_OF_MONTH,
                c.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    public static Date last12Months() {
        Calendar c = Calendar.getInstance();
        // 20 June gives 1 June a year earlier, with the time of day kept.
        c.add(Calendar.MONTH, -12);
        c.set(Calendar.DAY_OF_MONTH,
                c.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    public Date getDate() {
        return date;
    }

    public long getTimeInMillis() {
        return date.getTime();
    }

    /** The day of the year (1 for January 1st) in the default time zone. */
    public int getDayOfYear() {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        // Equality uses only the class and the date; two null dates are equal, and a subclass
        // never equals a SmartDate.
        if (getClass() != o.getClass())
            return false;
        final SmartDate other = (SmartDate) o;
        if (date == null) {
            if (other.getDate() != null)
                return false;
        } else if (!date.equals(other.getDate()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return date == null ? 0 : date.hashCode();
    }

    /**
     * The formatters at 579 and 593 receive today during class initialisation, when it is still
     * null, because this method cannot run before initialisation completes.
     */
    public static void setToday(Date today) {
        SmartDate.today = today;
    }

    @Deprecated
    public String toString(String dateFormat) {
        if (date == null) {
            return null;
        } else {
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateFormat,
                    MainApplication.getAppLocale());
            return dateTimeFormat.format(date);
        }
    }

    private static void saveParsers() {
        backupParsers = new ArrayList<>(parsers);
    }

    public static void restoreParsers() {
        parsers = backupParsers;
    }

    /**
     * Add a parser to the stack.
     * @param p the parser
     */
    public static void addParser(ValueParser p) {
        // A parser whose class is already present is skipped; otherwise it goes first, so it is
        // tried before all others.
        saveParsers();
        for (ValueParser valueParser : parsers) {
            if (valueParser.getClass().equals(p.getClass()))
                return; // no pushing of the same class
        }
        parsers.add(0, p);
    }

    /**
     * add<br>
     * A list of parsers.
     *
     * @param p
     *            The parsers
     */
    public static void addParser(ArrayList<ValueParser> p) {
        saveParsers();
        ArrayList<ValueParser> saved = backupParsers;
        if (p != null) {
            // Walking backwards while prepending keeps p's order at the front: [A, B] adds B, then
            // A, giving [A, B, ...].
            for (int i = p.size() - 1; i >= 0; i--) {
                addParser(p.get(i));
            }
        }
        backupParsers = saved;
    }

    /**
     * set<br>
     * One parsers, which will erase the others.
     *
     * @param p
     *            the parser
     */
    public static void setParser(ValueParser p) {
        saveParsers();
        parsers.clear();
        parsers.add(p);
    }

    /**
     * set<br>
     * A list of parsers, that will override the others.
     *
     * @param p
     *            List of parsers.
     */
    public static void setParsers(ArrayList<ValueParser> p) {
        saveParsers();
        if (p != null) {
            // The caller's list is used directly; a null argument leaves the current parsers in
            // place.
            parsers = p;
        }
    }

    /**
     * Parse date
     * @param s String of the date
     * @return a SmartDate object
     */
    public static SmartDate parse(String s) {
        // Results that are not SmartDate are skipped; null is returned when no parser yields one.
        for (ValueParser vp : parsers) {
            FormattedValue p = vp.parse2(s);
            if (p != null) {
                if (p instanceof SmartDate) {
                    return (SmartDate) p;
                }
            }
        }
        return null;
    }

    /**
     * Parse a date weh you know the pattern of the string date.
     * @param value String value
     * @param format of the date valie
     * @return a date or null if the pattern does not match the date
     */
    public static SmartDate parse(String value, String format) {
        // The current time set here is replaced on success; on failure the method returns null.
        SmartDate smartDate = new SmartDate();
        // A new formatter per call, since SimpleDateFormat is not safe to share across threads.
        DateFormat dateformat = new SimpleDateFormat(format, MainApplication.getAppLocale());
        try {
            // DateFormat.parse may stop before the end, so trailing text after a match is ignored.
            smartDate.date = dateformat.parse(value);
        } catch (ParseException e) {
            return null;
        }
        return smartDate;
    }

    /**
     * Format a date.
     * @param dateFormat the string representing a date format
     * @return the date formatted
     */
    public String format(String dateFormat) {
        if (date == null) {
            return null;
        } else {
            return new SimpleDateFormat(dateFormat, MainApplication.getAppLocale()).format(date);
        }
    }

    /**
     * Format the date with a string and precise the timezone
     * @param dateFormat string formatting the date
     * @param timezone timezone
     * @return the date
     */
    public String format(String dateFormat, TimeZone timezone) {
        if (date == null) {
            return null;
        } else {
            SimpleDateFormat res = new SimpleDateFormat(dateFormat, MainApplication.getAppLocale());
            res.setTimeZone(timezone);
            return res.format(date);
        }
    }

    @Override
    public String format(DisplayValueFormatter format) {
        // if we have defined a replacement formatter for this format, we use it instead
        if (AccessibilityUtils.INSTANCE.isScreenReaderActive() && a11yReplacementFormatter.containsKey(format))
            format = a11yReplacementFormatter.get(format);
        return super.format(format);
    }

    public String formatUTC(String format) {
        return format(format, TimeZone.getTimeZone("UTC"));
    }

    /**
     * Date formatter that convert UTC Date to given timezone
     * timezone (if null, use local timezone).
     *
     * @param formatter
     *            The formatter to use.
     * @param timeZone
     *            the timezone to take in account, or the local timezone if null
     *            is provided
     * @param args
     *            Potential options to provide for formatting
     * @return The formatted date with the specified timezone
     */
    public String formatWithTimeZone(TimeZone timeZone, DisplayValueFormatter formatter, String... args) {
        SmartDate sd = fromUTCToTimeZone(timeZone);
        return formatter.format2(sd, args);
    }

    /**
     * Same as {@link #formatWithTimeZone(TimeZone,
     * DisplayValueFormatter, String...)}, but use the default
     * timezone.
     *
     * @see #formatWithTimeZone(TimeZone, DisplayValueFormatter,
     *      String...)
     */
    public String formatWithTimeZone(DisplayValueFormatter formatter,
            String... args) {
        return formatWithTimeZone(null, formatter, args);
    }

    /**
     * Same as {@link #formatWithTimeZone(TimeZone, DisplayValueFormatter, String...)}
     * , but use the default option to format the date.
     *
     * @see #formatWithTimeZone(TimeZone, DisplayValueFormatter, String...)
     */
    public String formatWithTimeZone(TimeZone timeZone,
            DisplayValueFormatter formatter) {
        // The cast passes a null array rather than an array holding one null element.
        return formatWithTimeZone(timeZone, formatter, (String[]) null);
    }

    /**
     * Same as {@link #formatWithTimeZone(TimeZone, DisplayValueFormatter, String...)}
     * , but use the default timezone and the default options to format the
     * date.
     *
     * @see #formatWithTimeZone(TimeZone, DisplayValueFormatter, String...)
     */
    public String formatWithTimeZone(DisplayValueFormatter formatter) {
        return formatWithTimeZone(null, formatter, (String[]) null);
    }

    /**
     * Return the date formatted with {@link #LITTERAL_FULL_DATE_FORMATTER}.
     */
    public String getFullDate()  {
        return LITTERAL_FULL_DATE_FORMATTER.format2(this, (String[]) null);
    }
    
    public static boolean areDatesTheSameDay(SmartDate date1, SmartDate date2) {
        if (date1 == null || date2 == null)
            return false;

        // Both dates are read in the default time zone, so "same day" is judged locally by year
        // and day of year.
        Calendar calendarfirst = Calendar.getInstance();
        Calendar calendarsecond = Calendar.getInstance();
        calendarfirst.setTime(date1.getDate());
        calendarsecond.setTime(date2.getDate());
        return calendarfirst.get(Calendar.YEAR) == calendarsecond.get(Calendar.YEAR)
                && calendarfirst.get(Calendar.DAY_OF_YEAR) == calendarsecond.get(Calendar.DAY_OF_YEAR);
    }

    public static String getDateSeparator() {
        // Takes the first non-word character of the locale's default pattern: "dd/MM/yy HH:mm"
        // gives "/" and "d.M.yy" gives ".". "/" is used when there is none.
        SimpleDateFormat sdf = new SimpleDateFormat();
        String pattern = sdf.toPattern();
        String localSeparator = "/";
        Pattern notAlphaPattern = Pattern.compile("[^\\w]");
        Matcher m = notAlphaPattern.matcher(pattern);
        if (m.find()) {
            localSeparator = m.group(0);
        }
        return localSeparator;
    }
    
    /**
     * Convert timezone from UTC to the given timezone (if timezone is null,
     * convert to the default timezone).
     * Does not change date.
     * 
     * @param timezone
     *            The timezone to convert
     * @return The date after the timezone conversion (without changing
     *         {@link #date})
     */
    public SmartDate fromUTCToTimeZone(TimeZone timezone) {
        if (timezone == null) {
            timezone = TimeZone.getDefault();
        }

        Calendar timeZoneDate = Calendar.getInstance();
        timeZoneDate.setTime(getDate());
        // The offset at this instant includes daylight saving and is converted to seconds: two
        // hours ahead gives 7200.
        int timezoneOffset = timezone.getOffset(getDate().getTime()) / 1000;
        timeZoneDate.add(Calendar.SECOND, timezoneOffset);
        // Shifts the instant itself, so the result's UTC fields hold the zone's wall time.
        return new SmartDate(timeZoneDate.getTime());
    }

    /**
     * Same as {@link #fromUTCToTimeZone(TimeZone)}, but use the default timezone.
     * 
     * @see #fromUTCToTimeZone(TimeZone)
     */
    public SmartDate fromUTCToTimeZone() {
        return fromUTCToTimeZone(null);
    }

    /*
     * Formatters
     */
    public final static DisplayValueFormatter CLASSIC_WS_DATE_FORMATTER = new CompactDateTimeFormatter();

    public final static DisplayValueFormatter SHORT_WS_DATE_FORMATTER = new CompactDateFormatter();

    public final static DisplayValueFormatter SHORT_DASHED_WS_DATE_FORMATTER = new IsoDateFormatter();

    public final static DisplayValueFormatter LITTERAL_FULL_DATE_FORMATTER = new ShortDateFormatter();

    /**
     * today is still null here, because static fields initialise in textual order and nothing
     * assigns it earlier.
     */
    public final static DisplayValueFormatter LITERAL_WITH_TODAY_YESTERDAY_FULL_DATE_FORMATTER = new RelativeDayFormatter(today);

    public final static DisplayValueFormatter LITERAL_MONTH_YEAR_DATE_FORMATTER = new MonthNameYearFormatter();

    public final static DisplayValueFormatter LITERAL_MONTH_SHORT_YEAR_DATE_FORMATTER = new MonthYearFormatter();

    public final static DisplayValueFormatter LITERAL_DAY_MONTH_DATE_FORMATTER = new DayMonthNameFormatter();

    public final static DisplayValueFormatter LITERAL_DAY_MONTH_YEAR_DATE_FORMATTER = new MediumDateFormatter();

    public final static DisplayValueFormatter LITERAL_DAY_MONTH_YEAR_BUT_CURRENT_WITH_TODAY_DATE_FORMATTER = new RelativeDateFormatter();

    public final static DisplayValueFormatter LITERAL_FULL_DATE_WITHOUT_YEAR_IF_CURRENT_FORMATTER = new LongDayDateFormatter();

    public final static DisplayValueFormatter LITERAL_WITH_TODAY_YESTERDAY_MONTH_YEAR_DATE_FORMATTER = new RelativeDayLongFormatter(today);

    public final static DisplayValueFormatter NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER = new NumericDateFormatter();

    public final static DisplayValueFormatter NUMERICAL_SEPARATED_DAY_MONTH_SHORT_YEAR_DATE_FORMATTER = new ShortYearNumericDateFormatter();

    public final static DisplayValueFormatter NUMERICAL_SEPARATED_DAY_MONTH_DATE_FORMATTER = new NumericDayMonthFormatter();

    public final static DisplayValueFormatter NUMERICAL_SEPARATED_MONTH_YEAR_DATE_FORMATTER = new LocaleMonthYearFormatter();

    public final static DisplayValueFormatter NUMERICAL_SEPARATED_MONTH_SHORT_YEAR_DATE_FORMATTER = new ShortMonthYearFormatter();

    public final static DisplayValueFormatter NUMERICAL_MONTH_YEAR_DATE_FORMATTER = new MonthYearNumericFormatter();

    public final static DisplayValueFormatter NUMERICAL_YEAR_DATE_FORMATTER = new YearFormatter();

    public final static DisplayValueFormatter NUMERICAL_HOUR_MINUTE_SECOND_TIME_FORMATTER = new TimeFormatter();

    public final static DisplayValueFormatter NUMERICAL_HOUR_MINUTE_TIME_FORMATTER = new ShortTimeFormatter();

    public final static DisplayValueFormatter NUMERICAL_SEPARATED_HOUR_MINUTE_TIME_FORMATTER = new HourMinuteFormatter();

    // Replacement formatters used when a screen reader is active.
    private static Map<DisplayValueFormatter, DisplayValueFormatter> a11yReplacementFormatter = new HashMap<>();
    static {
        // This block must stay below the formatter fields; above them, it would store null keys
        // and values.
        a11yReplacementFormatter.put(SmartDate.LITERAL_MONTH_SHORT_YEAR_DATE_FORMATTER,
                SmartDate.LITERAL_MONTH_YEAR_DATE_FORMATTER);
        a11yReplacementFormatter.put(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER,
                SmartDate.LITERAL_DAY_MONTH_YEAR_DATE_FORMATTER);
        a11yReplacementFormatter.put(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_SHORT_YEAR_DATE_FORMATTER,
                SmartDate.LITERAL_DAY_MONTH_YEAR_DATE_FORMATTER);
        a11yReplacementFormatter.put(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_DATE_FORMATTER,
                SmartDate.LITERAL_DAY_MONTH_DATE_FORMATTER);
        a11yReplacementFormatter.put(SmartDate.NUMERICAL_SEPARATED_MONTH_YEAR_DATE_FORMATTER,
                SmartDate.LITERAL_MONTH_YEAR_DATE_FORMATTER);
        a11yReplacementFormatter.put(SmartDate.NUMERICAL_SEPARATED_MONTH_SHORT_YEAR_DATE_FORMATTER,
                SmartDate.LITERAL_MONTH_YEAR_DATE_FORMATTER);
    }
}
