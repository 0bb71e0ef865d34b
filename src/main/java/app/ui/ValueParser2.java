/*
 * Parses one value of type V from a Lottie moshi JsonReader, using a scale factor.
 */
package app.ui;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface ValueParser2<V> {
  V parseValue(JsonReader jr, float scale) throws IOException;
}
