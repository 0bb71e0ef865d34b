/*
 * Static wrappers that let Java callers use Kotlin's string helpers. Only isBlank, isEmpty and
 * isNullOrEmpty add their own null check.
 */
package app.ui;

import kotlin.text.StringsKt;

/** Kotlin's text helpers in the static form the app's callers use. */
public final class StringUtils {
    private StringUtils() {}

    /** Null, empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    /**
     * A string of spaces counts as not empty here, unlike in isBlank. isNullOrEmpty gives the same
     * answer.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /**
     * Null when the text is not a whole number within Long's range, for example "12a" or one past
     * Long.MAX_VALUE.
     */
    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
