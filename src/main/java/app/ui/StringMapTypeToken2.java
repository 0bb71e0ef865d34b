/*
 * Subclass that captures the HashMap<String, String> type for Gson adapter lookups.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringMapTypeToken2 extends TypeToken<HashMap<String, String>> {
}
