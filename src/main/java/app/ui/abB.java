package app.ui;

import kotlin.text.StringsKt;

/** Short names of kotlin.text string functions (StringsKt) called from Java and Kotlin. */
public final class abB {
    private abB() {
    }

    /** String.equals(other, ignoreCase); two nulls are equal. */
    public static boolean aUx(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /** String.startsWith(prefix, ignoreCase). */
    public static boolean aux(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    /** CharSequence.isBlank(): empty or only whitespace. */
    public static boolean aux(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    /** String.replace(oldValue, newValue, ignoreCase): every occurrence. */
    public static String Aux(String s, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(s, oldValue, newValue, ignoreCase);
    }

    /** String.removeSuffix(suffix): the string without the suffix when it ends with it. */
    public static String aUx(String s, CharSequence suffix) {
        return StringsKt.removeSuffix(s, suffix);
    }
}
