package lib;

/** Null-safe string checks. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /** True when str contains searchStr, ignoring case; false when either is null. */
    public static boolean containsIgnoreCase(CharSequence str, CharSequence searchStr) {
        if (str == null || searchStr == null) {
            return false;
        }
        int len = searchStr.length();
        int max = str.length() - len;
        String s = str.toString();
        String search = searchStr.toString();
        for (int i = 0; i <= max; i++) {
            if (s.regionMatches(true, i, search, 0, len)) {
                return true;
            }
        }
        return false;
    }
}
