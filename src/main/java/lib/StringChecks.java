package lib;

import java.util.Locale;

/** String tests used by the driver-licence parser (commons-lang3 StringUtils' names). */
public final class StringChecks {
    private StringChecks() {
    }

    /** Null or empty. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Whether s contains search, ignoring case; false when either is null. */
    public static boolean containsIgnoreCase(CharSequence s, CharSequence search) {
        if (s == null || search == null) return false;
        return s.toString().toLowerCase(Locale.ROOT).contains(search.toString().toLowerCase(Locale.ROOT));
    }
}
