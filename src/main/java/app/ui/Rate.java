/*
 * Holds a rate as a double and renders it through three static formatters. Each prints the rate
 * with grouping and two decimals in the application locale, with or without a trailing percent
 * sign and a leading plus. Text becomes a Rate through a static, ordered parser chain that works
 * like Money2's: add and set calls snapshot the chain first, restoreParsers brings the snapshot
 * back, and parse returns the first Rate produced or null.
 */
package app.ui;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class Rate extends FormattedValue implements Serializable {

    public static final DisplayValueFormatter WITH_PLUS_SIGN_FORMATTER = new DisplayValueFormatter() {
        @Override
        public String format2(Object value, String... arguments) {
            if(value instanceof Rate) {
                Rate rate = (Rate) value;

                // The pattern gives grouping by three and exactly two decimals, so in an English
                // locale 1234.5 prints as "1,234.50 %", and the locale decides the separators.
                // When no formatter is available, the raw Double.toString text is used.
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(EIApplication.getAppLocale());
                String percentText = null;
                if(formatter != null) {
                    formatter.applyPattern("##,###,##0.00");
                    percentText = formatter.format(rate.rate);
                    percentText = percentText + " %";
                } else {
                    percentText = Double.toString(rate.rate) + " %";
                }

                // Zero passes isPositive, so it prints as "+0.00 %". Negative values already carry
                // the formatter's minus sign.
                if (rate.isPositive()) {
                    percentText = "+" + percentText;
                } else if (rate.isNegative()) {
                }

                return percentText;
            }
            return null;
        }
    };

    public static final DisplayValueFormatter WITHOUT_PLUS_SIGN_FORMATTER = new DisplayValueFormatter() {
        @Override
        public String format2(Object value, String... arguments) {
            if(value instanceof Rate) {
                Rate rate = (Rate) value;

                DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(EIApplication.getAppLocale());
                String percentText = null;
                if(formatter != null) {
                    formatter.applyPattern("##,###,##0.00");
                    // Gives the same text without the plus, so 1234.5 becomes "1,234.50 %" in an
                    // English locale.
                    percentText = formatter.format(rate.rate);
                    percentText = percentText + " %";
                } else {
                    percentText = Double.toString(rate.rate) + " %";
                }

                return percentText;
            }
            return null;
        }
    };

    public static final DisplayValueFormatter EDITABLE_FORMATTER = new DisplayValueFormatter() {
        @Override
        public String format2(Object value, String... arguments) {
            if(value instanceof Rate) {
                Rate rate = (Rate) value;
                String rateText = null;
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(EIApplication.getAppLocale());
                if(formatter != null) {
                    formatter.applyPattern("##,###,##0.00");
                    // Omits the percent sign, giving "1,234.50" for 1234.5 in an English locale.
                    rateText = formatter.format(rate.rate);
                } else {
                    rateText = Double.toString(rate.rate);
                }

                return rateText;
            }
            return null;
        }
    };

    private static ArrayList<ValueParser> parsers = new ArrayList<>();
    private static ArrayList<ValueParser> backupParsers = new ArrayList<>();
    private static final ValueParser classicRateParser = new RateParser();
    private static Rate instance;

    static {
        parsers.add(classicRateParser);
    }

    protected double rate = 0;

    /**
     * Creates a single shared Rate with value 0 on the first call and returns that same object
     * afterwards.
     */
    protected static Rate getInstance() {
        if (Rate.instance == null) {
            Rate.instance = new Rate();
        }
        return Rate.instance;
    }

    /**
     * Leaves rate at 0. Subclasses can set the protected field directly.
     */
    protected Rate() {
    }

    public Rate(double rate) {
        this.rate = rate;
    }

    public boolean isPositive() {
        // Zero counts as both positive and negative under these checks, which is why zero gets a
        // plus in WITH_PLUS_SIGN_FORMATTER.
        return rate >= 0;
    }

    public boolean isNegative() {
        return rate <= 0;
    }

    public boolean isNull() {
        return rate == 0;
    }

    private static void saveParsers() {
        backupParsers = new ArrayList<>(parsers);
    }

    public static void restoreParsers() {
        parsers = backupParsers;
    }

    public static void addParser(ValueParser parser) {
        saveParsers();
        for(ValueParser p : parsers) {
            // Duplicate classes are skipped. New parsers go to the front, so they take priority
            // over RateParser.
            if(p.getClass().equals(parser.getClass())) {
                return;
            }
        }
        parsers.add(0,parser);
    }

    public static void addParser(ArrayList<ValueParser> array) {
        saveParsers();
        // Restores the pre-batch snapshot that each nested addParser call would replace. Reverse
        // iteration keeps the array's order at the front of the chain.
        ArrayList<ValueParser> saved = backupParsers;
        if(array != null) {
            for (int i = array.size() - 1; i >= 0; i--)
                addParser(array.get(i));
        }
        backupParsers = saved;
    }

    public static void setParser(ValueParser parser) {
        saveParsers();
        parsers.clear();
        parsers.add(parser);
    }

    public static void setParsers(ArrayList<ValueParser> newParsers) {
        saveParsers();
        // A null list leaves the chain unchanged. Otherwise the caller's list is used by
        // reference.
        if(newParsers != null)
            parsers = newParsers;
    }

    public static Rate parse(String arg) {
        for(ValueParser valueParser : parsers) {
            FormattedValue value = valueParser.parse2(arg);
            if (value != null && (value instanceof Rate)) {
                return (Rate) value;
            }
        }
        return null;
    }
}
