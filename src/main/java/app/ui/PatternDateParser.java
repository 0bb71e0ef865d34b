/*
 * Base for fixed-pattern date parsers: each subclass supplies a SimpleDateFormat pattern, and
 * parse2 returns a SmartDate on success or null for null, wrong-length or unparseable input.
 */
package app.ui;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class PatternDateParser implements ValueParser {
    protected abstract String getPattern();

    public FormattedValue parse2(String str) {
        SmartDate date = null;
        if (str != null) {
            // Quoted literals are not input characters, so yyyy-MM-dd'T'HH:mm:ss, 21 characters
            // long, requires exactly 19. Parsing with a ParsePosition returns null instead of
            // throwing.
            if (str.length() == getPattern().replace("'", "").length()) {
                Date currentDate = new SimpleDateFormat(getPattern(), MainApplication.getAppLocale()).parse(str, new ParsePosition(0));
                if (currentDate != null) {
                    date = new SmartDate(currentDate);
                }
            }
        }
        return date;
    }
}
