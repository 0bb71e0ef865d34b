/*
 * Parses a color given as three or four numbers, optionally wrapped in an array, into a packed
 * ARGB int; a missing alpha starts at 1.0.
 */
package app.ui;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.Color;

import java.io.IOException;

public final class ColorParser implements ValueParser2 {
  public static final ColorParser INSTANCE = new ColorParser();

  private ColorParser() { }

  @Override
  public final Object parseValue(JsonReader reader, float scale) throws IOException {
    boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }

    double r = reader.nextDouble();
    double g = reader.nextDouble();
    double b = reader.nextDouble();

    double a = 1.0;
    if (reader.peek() == JsonReader.Token.NUMBER) {
      // Alpha is optional
      a = reader.nextDouble();
    }

    if (isArray) {
      reader.endArray();
    }

    // When r, g and b are all at most 1 they are taken as fractions and scaled, so 0.5 becomes
    // 127.5 and is truncated to 127; alpha is scaled only if it too is at most 1.
    if (r <= 1 && g <= 1 && b <= 1) {
      r *= 255;
      g *= 255;
      b *= 255;
      if (a <= 1) {
        a *= 255;
      }
    }

    return Color.argb((int) a, (int) r, (int) g, (int) b);

  }
}
