package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type of hashmap of strings to strings.
 */
public final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {

}
