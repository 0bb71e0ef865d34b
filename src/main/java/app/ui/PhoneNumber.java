/*
 * Wraps a libphonenumber Phonenumber.PhoneNumber that is parsed relative to the country of the
 * application locale. Text becomes an instance only through the static parse, which tries each
 * registered ValueParser in order, and the built-in parser turns parse failures into null. The
 * static formatters render a wrapped number in national or international form, optionally stripped
 * to digits, and return null for any other value. The query methods ask PhoneNumberUtil about the
 * number's type and validity.
 */
package app.ui;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class PhoneNumber extends FormattedValue implements Serializable {

    private static ArrayList<ValueParser> parsers = new ArrayList<>();

    private static final ValueParser DEFAULT_PARSER = new ValueParser() {
        @Override
        public FormattedValue parse2(String arg) {
            // Null input and NumberParseException both give null, so parse moves on to the next
            // parser or returns null.
            if (arg != null) {
                try {
                    return new PhoneNumber(arg);
                } catch (NumberParseException e) {
                    return null;
                }
            }
            return null;
        }
    };

    static {
        parsers.add(DEFAULT_PARSER);
    }

    public static final DisplayValueFormatter LOCAL_FORMATTER = new DisplayValueFormatter() {
        @Override
        public String format2(Object value, String... arguments) {
            return value instanceof PhoneNumber ? PhoneNumberUtil.getInstance().format(((PhoneNumber) value).getPhoneNumber(), PhoneNumberUtil.PhoneNumberFormat.NATIONAL) : null;
        }
    };

    public static final DisplayValueFormatter LOCAL_FORMATTER_ONLY_NUMBER = new DisplayValueFormatter() {
        @Override
        public String format2(Object value, String... arguments) {
            // Removes every non-digit from the national form, which drops spaces, parentheses and
            // dashes.
            return value instanceof PhoneNumber ? PhoneNumberUtil.getInstance().format(((PhoneNumber) value).getPhoneNumber(), PhoneNumberUtil.PhoneNumberFormat.NATIONAL).replaceAll("[^\\d]", "") : null;
        }
    };

    public static final DisplayValueFormatter INTERNATIONAL_FORMATTER = new DisplayValueFormatter() {
        @Override
        public String format2(Object value, String... arguments) {
            return value instanceof PhoneNumber ? PhoneNumberUtil.getInstance().format(((PhoneNumber) value).getPhoneNumber(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) : null;
        }
    };

    public static final DisplayValueFormatter INTERNATIONAL_FORMATTER_ONLY_NUMBER_PLUS_PREFIX = new DisplayValueFormatter() {
        @Override
        public String format2(Object value, String... arguments) {
            // Keeps digits and the plus sign, so "+33 1 23 45 67 89" becomes "+33123456789".
            return value instanceof PhoneNumber ? PhoneNumberUtil.getInstance().format(((PhoneNumber) value).getPhoneNumber(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL).replaceAll("[^\\d+]", "") : null;
        }
    };

    public static final DisplayValueFormatter INTERNATIONAL_FORMATTER_ONLY_NUMBER_00_PREFIX = new DisplayValueFormatter() {
        @Override
        public String format2(Object value, String... arguments) {
            // Strips the same way, then turns the plus into the 00 prefix, so "+33123456789"
            // becomes "0033123456789".
            return value instanceof PhoneNumber ? PhoneNumberUtil.getInstance().format(((PhoneNumber) value).getPhoneNumber(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL).replaceAll("[^\\d+]", "").replace("+","00") : null;
        }
    };

    private Phonenumber.PhoneNumber phoneNumber;

    private PhoneNumber(String phoneNumber) throws NumberParseException {
        // The locale's country is the default region, used when the text has no leading plus and
        // country code. Text that cannot be read as a number throws NumberParseException.
        this.phoneNumber = PhoneNumberUtil.getInstance().parse(phoneNumber, getDefaultLocale().getCountry());
    }

    private Locale getDefaultLocale() {
        return EIApplication.getAppLocale();
    }

    public Phonenumber.PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isMobile() {
        PhoneNumberUtil.PhoneNumberType phoneNumberType = PhoneNumberUtil.getInstance().getNumberType(phoneNumber);
        // FIXED_LINE_OR_MOBILE also counts, which covers numbers the library does not classify
        // more precisely.
        return phoneNumberType.equals(PhoneNumberUtil.PhoneNumberType.MOBILE)
                || phoneNumberType.equals(PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE);
    }

    public boolean isValid() {
        // Checks the number against the library's numbering-plan metadata, while isPossible only
        // checks its length, so a number can be possible yet invalid.
        return PhoneNumberUtil.getInstance().isValidNumber(phoneNumber);
    }

    public boolean isPossible() {
        return PhoneNumberUtil.getInstance().isPossibleNumber(phoneNumber);
    }

    public boolean belongsToCurrentLocale() {
        // True only for a number valid in the app locale's country, so a valid foreign number
        // returns false.
        return PhoneNumberUtil.getInstance().isValidNumberForRegion(phoneNumber, getDefaultLocale().getCountry());
    }

    public static PhoneNumber parse(String arg) {
        for (ValueParser valueParser : parsers) {
            FormattedValue value = valueParser.parse2(arg);
            if (value != null && value instanceof PhoneNumber) {
                return (PhoneNumber) value;
            }
        }
        return null;
    }
}
