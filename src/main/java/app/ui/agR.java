package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Short name of the string helpers the capture SDK calls, in the shape of commons-lang3's
 * StringUtils (isEmpty, split, join, getJaroWinklerDistance).
 */
public final class agR {
    private agR() {
    }

    /** Null or empty (StringUtils.isEmpty). */
    public static boolean aux(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Splits on any of the separator characters; runs of separators count as one and no empty
     * token is returned (StringUtils.split). A null string gives null.
     */
    public static String[] Aux(String s, String separatorChars) {
        if (s == null) return null;
        List<String> parts = new ArrayList<>();
        int start = -1;
        for (int i = 0; i < s.length(); i++) {
            boolean sep = separatorChars == null ? Character.isWhitespace(s.charAt(i))
                    : separatorChars.indexOf(s.charAt(i)) >= 0;
            if (sep) {
                if (start >= 0) parts.add(s.substring(start, i));
                start = -1;
            } else if (start < 0) {
                start = i;
            }
        }
        if (start >= 0) parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    /** Joins the items with the separator, a null item as empty text (StringUtils.join). */
    public static String aUx(Object[] items, String separator) {
        if (items == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0 && separator != null) sb.append(separator);
            if (items[i] != null) sb.append(items[i]);
        }
        return sb.toString();
    }

    /**
     * Jaro-Winkler similarity of the two strings, from 0 (nothing alike) to 1 (equal), rounded to
     * two decimals (StringUtils.getJaroWinklerDistance).
     */
    public static double auX(CharSequence first, CharSequence second) {
        if (first == null || second == null) throw new IllegalArgumentException("Strings must not be null");
        int len1 = first.length(), len2 = second.length();
        if (len1 == 0 && len2 == 0) return 1.0;
        int window = Math.max(0, Math.max(len1, len2) / 2 - 1);
        boolean[] used1 = new boolean[len1], used2 = new boolean[len2];
        int matches = 0;
        for (int i = 0; i < len1; i++) {
            for (int j = Math.max(0, i - window); j < Math.min(len2, i + window + 1); j++) {
                if (!used2[j] && first.charAt(i) == second.charAt(j)) {
                    used1[i] = used2[j] = true;
                    matches++;
                    break;
                }
            }
        }
        if (matches == 0) return 0.0;
        int transpositions = 0;
        for (int i = 0, j = 0; i < len1; i++) {
            if (!used1[i]) continue;
            while (!used2[j]) j++;
            if (first.charAt(i) != second.charAt(j)) transpositions++;
            j++;
        }
        double m = matches;
        double jaro = (m / len1 + m / len2 + (m - transpositions / 2.0) / m) / 3.0;
        int prefix = 0;
        while (prefix < Math.min(4, Math.min(len1, len2)) && first.charAt(prefix) == second.charAt(prefix)) prefix++;
        double jw = jaro < 0.7 ? jaro : jaro + prefix * 0.1 * (1.0 - jaro);
        return Math.round(jw * 100.0) / 100.0;
    }
}
