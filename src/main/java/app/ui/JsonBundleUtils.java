/*
 * Converts between JSON text, string maps and Android Bundles: a JSON object is flattened into an
 * insertion-ordered map of string values, and such a map can be copied into a Bundle. It also
 * holds a fixed list of reserved key names.
 */
package app.ui;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBundleUtils {

    public static final Map toStringMap(String jsonString) {
        return parseJson(jsonString);
    }

    /**
     * getReservedKeys hands out this same mutable list, so one caller's changes are seen by every
     * later caller.
     */
    private static final ArrayList<String> reservedKeys;

    static {
        reservedKeys = CollectionsKt.arrayListOf("returnCode", "user_id", "user_eid");
    }

    public static final ArrayList getReservedKeys() {
        return reservedKeys;
    }

    /**
     * Entries with a null value are skipped, so the Bundle may hold fewer keys than the map.
     */
    public static final Bundle toBundle(Map<String, String> receiver) {
        Bundle bundle = new Bundle();
        Iterable<Map.Entry<String, String>> entries = receiver.entrySet();
        Iterator<Map.Entry<String, String>> it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pair = it.next();
            String key = pair.getKey();
            String str = pair.getValue();
            if (str != null) {
                bundle.putString(key, str);
            }
        }
        return bundle;
    }

    // Malformed JSON yields the entries read before the error.
    private static final Map<String, String> parseJson(String jsonString) {
        Map<String, String> result = new LinkedHashMap<>();
        String str = jsonString;
        // jsonString must not be null; an empty string returns an empty map without parsing.
        if (!(((CharSequence) str).length() == 0)) {
            try {
                JSONObject jsonObj = new JSONObject(str);
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object jsonValue = jsonObj.get(key);
                    // Each value is stored as its toString, so numbers become text and nested
                    // objects or arrays become their JSON text.
                    result.put(key, jsonValue.toString());
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }
}
