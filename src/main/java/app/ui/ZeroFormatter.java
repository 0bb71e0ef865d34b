/*
 * toString gives zero formatted with the default locale's number format, worked out again on each
 * call.
 */
package app.ui;

import java.text.NumberFormat;

public final class ZeroFormatter {
    @Override
    public final String toString() {
        String format = NumberFormat.getNumberInstance().format(0);
        return format;
    }
}
