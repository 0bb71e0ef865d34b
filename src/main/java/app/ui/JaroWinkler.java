package app.ui;

/**
 * The Jaro-Winkler score the capture SDK compares names with. commons-lang3's
 * StringUtils.getJaroWinklerDistance scores some pairs otherwise (two empty strings give 0 there,
 * it weighs the whole common prefix rather than at most 4 characters, and it halves the
 * transpositions in whole numbers), so this score stays the app's own.
 */
public final class JaroWinkler {
    private JaroWinkler() {
    }

    /**
     * Jaro-Winkler similarity of the two strings, from 0 (nothing alike) to 1 (equal), rounded to
     * two decimals.
     */
    public static double similarity(CharSequence first, CharSequence second) {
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
