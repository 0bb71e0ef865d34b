package app.ui;

import android.text.SpannableStringBuilder;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Fills a text template's {key} placeholders, keeping the template's styled spans. "{{" stands
 * for a literal brace. Giving a key the template lacks, or formatting with a key left unfilled,
 * throws IllegalArgumentException, so callers test keys first for optional placeholders.
 */
public class StringFormatter {

    private final CharSequence source;
    private final Map<String, CharSequence> values = new HashMap<>();

    /** The placeholder keys of the template, in order of first appearance. */
    public final Set<String> keys = new LinkedHashSet<>();
    public final Set<String> args = keys;
    public final Set<String> placeholders = keys;
    public final Set<String> template = keys;

    public StringFormatter(CharSequence source) {
        if (source == null) throw new IllegalArgumentException("template is null");
        this.source = source;
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c == '{' && i + 1 < source.length() && source.charAt(i + 1) == '{') {
                i++;
            } else if (c == '{') {
                int end = keyEnd(source, i);
                if (end > 0) {
                    keys.add(source.subSequence(i + 1, end).toString());
                    i = end;
                }
            }
        }
    }

    /** Index of the closing brace of a key starting at open, or -1 when none follows. */
    private static int keyEnd(CharSequence s, int open) {
        int i = open + 1;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
        return i > open + 1 && i < s.length() && s.charAt(i) == '}' ? i : -1;
    }

    public StringFormatter put(String key, CharSequence value) {
        if (!keys.contains(key)) throw new IllegalArgumentException("Invalid key: " + key);
        if (value == null) throw new IllegalArgumentException("Null value for '" + key + "'");
        values.put(key, value);
        return this;
    }

    public StringFormatter put(String key, int value) {
        return put(key, Integer.toString(value));
    }

    public StringFormatter format(String key, CharSequence value) { return put(key, value); }
    public StringFormatter format(String key, int value) { return put(key, value); }
    public StringFormatter with(String key, CharSequence value) { return put(key, value); }
    public StringFormatter with(String key, int value) { return put(key, value); }
    public StringFormatter arg(String key, CharSequence value) { return put(key, value); }
    public StringFormatter arg(String key, int value) { return put(key, value); }
    public StringFormatter withArg(String key, CharSequence value) { return put(key, value); }
    public StringFormatter withArg(String key, int value) { return put(key, value); }
    public StringFormatter addArg(String key, CharSequence value) { return put(key, value); }
    public StringFormatter addArg(String key, int value) { return put(key, value); }
    public StringFormatter replace(String key, CharSequence value) { return put(key, value); }
    public StringFormatter replace(String key, int value) { return put(key, value); }
    public StringFormatter addArgument(String key, CharSequence value) { return put(key, value); }
    public StringFormatter argument(String key, CharSequence value) { return put(key, value); }

    /** The template with every placeholder replaced; spans of the template are kept. */
    public CharSequence format() {
        for (String key : keys) {
            if (!values.containsKey(key)) throw new IllegalArgumentException("Missing value for '" + key + "'");
        }
        SpannableStringBuilder out = new SpannableStringBuilder(source);
        // Left to right, as the constructor reads keys; the index skips past each inserted value.
        for (int i = 0; i < out.length(); i++) {
            if (out.charAt(i) != '{') continue;
            if (i + 1 < out.length() && out.charAt(i + 1) == '{') {
                out.delete(i, i + 1);
                continue;
            }
            int end = keyEnd(out, i);
            if (end > 0) {
                CharSequence value = values.get(out.subSequence(i + 1, end).toString());
                out.replace(i, end + 1, value);
                i += value.length() - 1;
            }
        }
        return out;
    }

    public CharSequence build() {
        return format();
    }

    @Override
    public String toString() {
        return format().toString();
    }
}
