package app.ui;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Quote values as the brokerage rows show them: the number and its sign, currency or percent kept
 * on one line (no-break spaces). Kotlin-companion form, as InstrumentInfoFragment calls it.
 */
public final class QuoteFormatter {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public String format(String text) {
            return text == null ? "" : text.trim().replace(' ', '\u00a0');
        }

        /** A raw amount, with its sign, in the app's locale. */
        public String format(double amount) {
            DecimalFormat pattern = new DecimalFormat("#,##0.00;-#,##0.00",
                    DecimalFormatSymbols.getInstance(EIApplication.getAppLocale()));
            return format(pattern.format(amount));
        }
    }
}
