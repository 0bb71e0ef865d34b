/*
 * Reads one font character object from a streaming JSON reader into a FeatureFlags value holding
 * the glyph's shapes, character, width, style and font family. Names are matched by index against
 * a fixed option list, the size value is consumed and dropped, and unknown names are skipped with
 * their values. Shapes come from the data object's shapes array, each element parsed by
 * ShapeParser3.
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a font character and its shapes.
 */
final class CharacterParser {

  /**
   * The switch cases depend on this order: index 0 is ch, 2 is w, 5 is data.
   */
  private static final JsonReader2.Options CHARACTER_NAMES = JsonReader2.Options.of(
      "ch", "size", "w", "style", "fFamily", "data");

  private static final JsonReader2.Options SHAPES_NAMES = JsonReader2.Options.of("shapes");

  static FeatureFlags parseCharacter(JsonReader2 reader, Composition composition)
      throws IOException {
	  List<ShapeGroup3> shapes = new ArrayList<>();
    reader.beginObject();

    char character = '\0';
    double width = 0;
    String style = null;
    String fontFamily = null;

    while (reader.hasNext()) {
      switch (reader.selectName(CHARACTER_NAMES)) {
        case 0:
          // Only the first char is kept; an empty string would make charAt throw.
          character = reader.nextString().charAt(0);
          break;
        case 1:
          reader.nextDouble();
          break;
        case 2:
          width = reader.nextDouble();
          break;
        case 3:
          style = reader.nextString();
          break;
        case 4:
          fontFamily = reader.nextString();
          break;
        case 5:
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(SHAPES_NAMES)) {
              case 0:
                reader.beginArray();
                while (reader.hasNext()) {
              	  // Each parsed shape is cast to ShapeGroup3, so any other returned type throws
              	  // ClassCastException.
              	  shapes.add((ShapeGroup3) ShapeParser3.parse(reader, composition));
                }
                reader.endArray();
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    return new FeatureFlags(shapes, character, width, style, fontFamily);
  }
}
