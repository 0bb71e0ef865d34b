/*
 * Copies OkHttp Headers into one flat array through of() and answers every lookup from that array.
 * The single-value lookup in get goes through Companion.get to HeaderParser.findHeader.
 * getContentType builds on get, while values and toString walk the array pair by pair.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Response headers as alternating names and values (OkHttp Headers shape). Lookups ignore case
 * and the last occurrence wins.
 */
public class EventType {
    public static final Companion Companion = new Companion();
    public final String[] namesAndValues;

    public EventType(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    static EventType of(okhttp3.Headers headers) {
        // There are two slots per header, with the name at 2i and its value at 2i+1, so three
        // headers fill six slots.
        String[] nv = new String[headers.size() * 2];
        for (int i = 0; i < headers.size(); i++) {
            nv[2 * i] = headers.name(i);
            nv[2 * i + 1] = headers.value(i);
        }
        return new EventType(nv);
    }

    public String[] getHeaders() {
        return namesAndValues;
    }

    public String get(String name) {
        return Companion.get(namesAndValues, name);
    }

    /** The MIME type without parameters, "" when there is no Content-Type. */
    public String getContentType() {
        String value = get("Content-Type");
        // For example, "text/html; charset=utf-8" gives "text/html".
        return value == null ? "" : value.split(";")[0].trim();
    }

    public List<String> values(String name) {
        List<String> result = new ArrayList<>();
        // Steps over names only and expects an even-length array, collecting every matching value
        // in array order.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                result.add(namesAndValues[i + 1]);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            sb.append(namesAndValues[i]).append(": ").append(namesAndValues[i + 1]).append('\n');
        }
        return sb.toString();
    }

    public static final class Companion {
        public String get(String[] namesAndValues, String name) {
            return HeaderParser.findHeader(namesAndValues, name);
        }
    }

    public static final class HeaderParser {
        public static String findHeader(String[] namesAndValues, String name) {
            // Starts at the last name (length - 2) and walks back. With "Set-Cookie: a" then
            // "set-cookie: b" it returns b, and an empty array gives null without looping.
            for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
                if (name.equalsIgnoreCase(namesAndValues[i])) {
                    return namesAndValues[i + 1];
                }
            }
            return null;
        }
    }
}
