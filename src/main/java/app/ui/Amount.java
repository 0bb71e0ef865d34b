/*
 * Holds a signed amount as raw text, such as "+1234.50EUR" or "-3.5%", and turns it into display
 * strings. The sign checks read the raw text directly: zero is a fixed set of literal spellings,
 * and positive or negative depends on whether a '+' or '-' appears. toString(), toStringNoSign and
 * toStringNoSignNoCurrency start from toString(String), which groups thousands with spaces,
 * separates a trailing three-letter code and a '%', and swaps '.' for ','. The two nominal methods
 * instead parse the text as a double and format it with the default locale.
 */
package app.ui;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Amount implements Serializable {
    /**
     * The "" default is replaced by whatever the constructor receives, so it can be null; the sign
     * checks then return false, but every formatting method throws.
     */
    private String amount = "";
    /**
     * Optional suffix that only toString() uses; null or empty means nothing is appended.
     */
    private String extraDescription;

    public Amount(String amount) {
        this.amount = amount;
    }

    public Amount(String amount, String extraDescription) {
        this(amount);
        this.extraDescription = extraDescription;
    }

    /**
     * Zero is recognised only by exact text, so "0", "-0EUR" or "+0.0EUR" do not count as zero
     * here.
     */
    public boolean isEqualToZero() {
        return "+0EUR".equals(this.amount) || "".equals(this.amount) || "+0%".equals(this.amount) || "+0.00EUR".equals(this.amount) || "+0.00%".equals(this.amount);
    }

    public boolean isPositive() {
        // The zero check comes first because every zero spelling contains '+', so "+0EUR" would
        // otherwise count as positive.
        if (isEqualToZero()) {
            return false;
        }
        String value = this.amount;
        if (value != null) {
            return value.contains("+");
        }
        return false;
    }

    /**
     * Without the zero check, "+0EUR" gives true, while the empty string, which isEqualToZero
     * treats as zero, gives false.
     */
    public boolean isPositiveOrZero() {
        String value = this.amount;
        if (null != value) {
            return value.contains("+");
        }
        return false;
    }

    /**
     * A '-' anywhere counts; no zero spelling contains one, so zero is never negative.
     */
    public boolean isNegative() {
        String value = this.amount;
        return null != value && value.contains("-");
    }

    /**
     * Works in three steps: thousands grouping, a space before a trailing three-letter uppercase
     * code, then a space before '%' and ',' in place of '.'. Example: "+1234567.89EUR" becomes "+1
     * 234 567.89EUR", then "+1 234 567.89 EUR", then "+1 234 567,89 EUR". Values with four or
     * fewer characters before the '.', such as "+123.45" or "1234.5", are not grouped.
     */
    public String toString(String string) {
        int indexOf = string.indexOf('.');
        // Without a '.', indexOf is -1 and -1 / 3 is 0 in integer division, so no grouping pass
        // runs.
        int groupCount = string.indexOf('.') / 3;
        for (int j = 0; j < groupCount; j++) {
            // A space goes 3, 6, ... characters left of the '.' only if the character before that
            // point is a digit, so "+123456.7" becomes "+123 456.7" with no space after the sign.
            // indexOf is not updated because each insertion lies left of the earlier ones and
            // leaves their positions unchanged.
            if (indexOf > 4 && indexOf - (j + 1) * 3 > 0 && Character.isDigit(string.charAt(indexOf - (j + 1) * 3 - 1))) {
                int offset = (j + 1) * 3;
                int splitIndex = indexOf - offset;
                StringBuilder sb1 = new StringBuilder();
                sb1.append(string.substring(0, splitIndex));
                sb1.append(" ");
                sb1.append(string.substring(splitIndex));
                string = sb1.toString();
            }
        }
        // Any three uppercase letters at the end are split off; the length > 3 test leaves a bare
        // "EUR" unchanged.
        if (string.length() > 3 && string.substring(string.length() - 3, string.length()).matches("[A-Z][A-Z][A-Z]")) {
            StringBuilder sb = new StringBuilder();
            sb.append(string.subSequence(0, string.length() - 3));
            sb.append(" ");
            sb.append(string.subSequence(string.length() - 3, string.length()));
            string = sb.toString();
        }
        String replace = string.replace("%", " %");
        // '.' becomes ',' only at the end, after grouping has used the '.' position.
        return replace.replace(".", ",");
    }



    /**
     * Passes the toString(String) result through CurrencyFormatter.appendCurrencySymbol, then
     * appends extraDescription with no separator.
     */
    @Override
    public String toString() {
        String currencySymbol = CurrencyFormatter.INSTANCE.appendCurrencySymbol(toString(this.amount));
        if (TextUtils.isEmpty(this.extraDescription)) {
            return currencySymbol;
        }
        return currencySymbol + this.extraDescription;
    }

    public String getAmount() {
        return this.amount;
    }

    public boolean isOPCVM() {
        return this.amount.contains(".");
    }

    /**
     * Raw text with each '.' turned into ',' and each '+' removed; no grouping or code spacing is
     * applied, and a '-' is kept.
     */
    public String getAmountOPCVM() {
        String replace = this.amount.replace(".", ",");
        return replace.replace("+", "");
    }

    /**
     * Removes every '+' before CurrencyFormatter sees the text; a '-' stays.
     */
    public String toStringNoSign() {
        String replace = toString(this.amount).replace("+", "");
        return CurrencyFormatter.INSTANCE.appendCurrencySymbol(replace);
    }

    /**
     * Removes '+', '%' and every uppercase letter, so "+1234.50EUR" gives "1 234,50 ", keeping the
     * space that stood before the code.
     */
    public String toStringNoSignNoCurrency() {
        return toString(this.amount).replace("+", "").replace("%", "").replaceAll("[A-Z]", "");
    }

    /**
     * Text that Double.parseDouble rejects, such as "+12.5EUR", comes back unchanged, and so does
     * the empty string.
     */
    public String toStringNominal() {
        boolean hasDecimals;
        String value = this.amount;
        if (value.length() <= 0) {
            return this.amount;
        }
        // 46 is the char code of '.', so this tests whether the raw text has a decimal point.
        if (this.amount.indexOf(46) != -1) {
            hasDecimals = true;
        } else {
            hasDecimals = false;
        }
        // Uses the default locale and is cast to DecimalFormat so that a pattern can be applied.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        try {
            double parseDouble = Double.parseDouble(this.amount);
            // Groups in threes and always shows at least two decimals, so 1234.5 prints as
            // 1,234.50 in an English locale; text without a '.' gets the pattern with no fraction
            // digits.
            String pattern = "##,###,##0.00##################";
            if (!hasDecimals) {
                pattern = "##,###,###";
            }
            ((DecimalFormat) numberFormat).applyPattern(pattern);
            return ((DecimalFormat) numberFormat).format(parseDouble);
        } catch (NumberFormatException unused) {
            return this.amount;
        }
    }

    /**
     * Same parse and fallback as toStringNominal but with no grouping, so "1234.5" gives "1234.50"
     * with the locale's decimal separator, and "1234" gives "1234".
     */
    public String getNotFormattedNominal() {
        boolean hasDecimals;
        String value = this.amount;
        if (value.length() <= 0) {
            return this.amount;
        }
        if (this.amount.indexOf(46) != -1) {
            hasDecimals = true;
        } else {
            hasDecimals = false;
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        try {
            double parseDouble = Double.parseDouble(this.amount);
            String pattern = "##0.00##################";
            if (!hasDecimals) {
                pattern = "##";
            }
            ((DecimalFormat) numberFormat).applyPattern(pattern);
            return ((DecimalFormat) numberFormat).format(parseDouble);
        } catch (NumberFormatException unused) {
            return this.amount;
        }
    }

    /**
     * Strips leading '+' and '0' characters, then writes EUR as " €" and '.' as ','; for example
     * "+12.30EUR" becomes "12,30 €". The length is checked after each removal, so stripping stops
     * with one character left ("+0" gives "0"), and a leading '-' stops it at once.
     */
    public String toStringDecimal() {
        String value = this.amount;
        while (value.length() > 0 && (value.charAt(0) == '+' || value.charAt(0) == '0')) {
            value = value.substring(1);
            if (value.length() == 1) {
                break;
            }
        }
        // Once the leading zeros are gone, stripping stops at the '.', as "+0.00EUR" becomes
        // ".00EUR"; that case is replaced in full by the fixed text "0,00 €".
        if (value.length() > 0 && value.charAt(0) == '.') {
            value = "0,00 €";
        }
        // The doubled "EUR EUR" is collapsed first; replacing the single "EUR" first would leave "
        // € €".
        String replace = value.replace("EUR EUR", " €");
        String replace2 = replace.replace("EUR", " €");
        return replace2.replace(".", ",");
    }

    /**
     * Always drops the first character, then keeps dropping while the new first character is '+',
     * '0', or a space with more text after it. It returns once one character remains, so "X00123"
     * gives "123" and "+000" gives "0".
     */
    public String toReference() {
        String value = this.amount;
        while (value.length() > 0) {
            value = value.substring(1);
            if (value.length() == 1 || !(value.charAt(0) == '+' || value.charAt(0) == '0' || (value.charAt(0) == ' ' && value.length() > 1))) {
                return value;
            }

        }
        // Reached only when the amount is empty, so the result is "".
        return value;
    }
}
