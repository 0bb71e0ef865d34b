/*
 * Reads colors, points and single numbers from a streaming JSON reader, tolerating several layouts
 * for the same value. Points may be a bare run of numbers inside an already opened array, a nested
 * array or an object with x and y, and every coordinate is multiplied by the given scale. Extra
 * trailing array entries are skipped so the reader is always left at a valid position for the
 * caller.
 */
package app.ui;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.Color;
import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class JsonParserUtils {
  /**
   * Index 0 maps to x and 1 to y in parseObjectPoint's switch, so the order here must match those
   * cases.
   */
  private final static JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");

  static int parseColor(JsonReader reader) throws IOException {
    reader.beginArray();
    // Components are read as fractions and truncated after scaling; 0.5 becomes 127 and 1.0
    // becomes 255.
    int r = (int) (reader.nextDouble() * 255);
int g = (int) (reader.nextDouble() * 255);
    int b = (int) (reader.nextDouble() * 255);
    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endArray();
    // Alpha is always 255; any entries after the third are skipped rather than used.
    return Color.argb(255, r, g, b);
  }

  static List<PointF> parsePoints(
      JsonReader reader, float scale) throws IOException {
    List<PointF> points = new ArrayList<>();

    reader.beginArray();
    // Each inner array is opened here, so parsePoint sees a NUMBER token and takes the
    // parseFloatPoint path; the loop stops at the first element that is not an array.
    while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      points.add(parsePoint(reader, scale));
      reader.endArray();
    }
    reader.endArray();

    return points;
  }

  static PointF parsePoint(JsonReader reader, float scale) throws IOException {
    JsonReader.Token token = reader.peek();
    switch (token) {
      case NUMBER:
        return parseFloatPoint(reader, scale);
      case BEGIN_ARRAY:
        return parseArrayPoint(reader, scale);
      case BEGIN_OBJECT:
        return parseObjectPoint(reader, scale);
      default:
        // Strings, nulls and other tokens end point parsing with an exception rather than a
        // default point.
        throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
    }
  }

  private static PointF parseObjectPoint(JsonReader reader, float scale) throws IOException {
    // A missing key leaves its coordinate at 0, so {"y":3} at scale 2 gives (0, 6).
    float x = 0f;
    float y = 0f;

    reader.beginObject();

    while (reader.hasNext()) {
      switch (reader.selectName(POINT_NAMES)) {
        case 0:
          x = parseFloat(reader);
          break;
        case 1:
          y = parseFloat(reader);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    reader.endObject();

    return new PointF(x * scale, y * scale);
  }

  /**
   * Expects its array already opened and does not close it; it skips any numbers after x and y so
   * the caller can call endArray directly.
   */
  private static PointF parseFloatPoint(JsonReader reader, float scale) throws IOException {
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();

    while (reader.hasNext()) {
      reader.skipValue();
    }

    return new PointF(x * scale, y * scale);
  }

  /**
   * Opens and closes its own array; [10, 20, 5] at scale 2 yields (20, 40) with the 5 skipped.
   */
  private static PointF parseArrayPoint(JsonReader reader, float scale) throws IOException {
    float x;
    float y;
    reader.beginArray();
    x = (float) reader.nextDouble();
    y = (float) reader.nextDouble();

    while (reader.peek() != JsonReader.Token.END_ARRAY) {
      reader.skipValue();
    }
    reader.endArray();

    return new PointF(x * scale, y * scale);
  }

  static float parseFloat(JsonReader reader) throws IOException {
    JsonReader.Token token = reader.peek();
    switch (token) {
      case NUMBER:
        return (float) reader.nextDouble();
      // For an array only the first number is kept, e.g. [4, 9] gives 4.
      case BEGIN_ARRAY:
        reader.beginArray();
        float val = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
        return val;
      default:
        throw new IllegalArgumentException("Unknown value for token of type " + token);
    }
  }
}
