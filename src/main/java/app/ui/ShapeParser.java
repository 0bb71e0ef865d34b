/*
 * Reads the fields of one shape-fill JSON object from the reader and builds a
 * FileDataSource.ShapeFill, skipping any name that is not in PROPERTY_NAMES. Missing entries keep
 * the defaults set at the top, and color stays null when absent.
 */
package app.ui;

import android.graphics.Path;

import java.io.IOException;
import java.util.Collections;

final class ShapeParser {
  private static final JsonReader2.Options PROPERTY_NAMES = JsonReader2.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

  static FileDataSource.ShapeFill parseShape(JsonReader2 reader, Composition composition)
      throws IOException {
    String name = null;
    AnimatableFloat opacity = null;
    AnimatableColor color = null;
    boolean fillEnabled = false;
    int fillTypeInt = 1;
    boolean hidden = false;

    while (reader.hasNext()) {
      // Case numbers follow the order of names in PROPERTY_NAMES, so reordering that list changes
      // which field each value fills.
      switch (reader.selectName(PROPERTY_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = new AnimatableColor(KeyframeParser.parseKeyframes(reader, composition,
              1.0F, ColorParser.INSTANCE));
          break;
        case 2:
          opacity = new AnimatableFloat(KeyframeParser.parseKeyframes(reader, composition,
              1.0F, IntValueParser.INSTANCE));
          break;
        case 3:
          fillEnabled = reader.nextBoolean();
          break;
        case 4:
          fillTypeInt = reader.nextInt();
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.nextName();
          reader.skipValue();
      }
    }

    // Without an "o" entry, opacity becomes a single static keyframe of 100.
    if (opacity == null) {
      opacity =
          new AnimatableFloat(Collections.singletonList(new Keyframe<>(Integer.valueOf(100))));
    }

    // Only 1 gives WINDING; any other number, such as 2, gives EVEN_ODD.
    Path.FillType fillType =
        fillTypeInt == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
    return new FileDataSource.ShapeFill(name, fillEnabled, fillType, color, opacity, hidden);
  }
}
