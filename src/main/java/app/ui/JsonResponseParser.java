/*
 * Parses a JSON object into a SerializableMap with Gson, then attaches a map from each top-level
 * key to its value's text as read by org.json.
 */
package app.ui;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseParser extends GsonResponseParser<SerializableMap> {

    public JsonResponseParser() {
        super(SerializableMap.class);
    }

    @Override
    public final void parseJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            HashMap<String, String> objects = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();

            if (iterator != null) {
                while (iterator.hasNext()) {
                    String next = iterator.next();

                    // Nested values become text: {"a":1,"b":{"c":2}} maps a to 1 and b to {"c":2};
                    // a JSON null becomes the string null.
                    String string = jsonObject.get(next).toString();

                    objects.put(next, string);
                }
            }

            webServiceResponse = ResponseParser.getGson().fromJson(jsonString, SerializableMap.class);
            ((SerializableMap) webServiceResponse).setObjects(objects);
        } catch (JSONException e) {
            // The JSONException escapes unchecked; the throw only satisfies the compiler, since
            // sneakyThrow never returns.
            throw JsonResponseParser.<RuntimeException>sneakyThrow(e);
        }
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
