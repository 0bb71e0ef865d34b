/*
 * Turns percent-style text into a Rate, returning null for null, empty or non-numeric input.
 */
package app.ui;

public final class RateParser implements ValueParser {
    public final FormattedValue parse2(String value) {
        if (value != null && !"".equals(value)) {
            // For example, "+12,5 %" loses the percent sign and trailing space, its comma becomes
            // a dot, and the plus is dropped, giving Rate(12.5).
            if (value.endsWith("%")) {
                value = value.replace("%", "").trim();
            }
            String toParse = value;
            if (toParse.contains(",")) {
                value = toParse.replaceAll(",", ".");
            }
            toParse = value.replace("+", "");
            try {
                return new Rate(Double.valueOf(toParse).doubleValue());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
