/*
 * Reads one rectangle shape object field by field from a JsonReader2 and builds a
 * RectangleShapeModel from the name, position, size, corner radius and hidden flag.
 */
package app.ui;

import android.graphics.PointF;

import java.io.IOException;

final class ShapeLayerParser {
  /**
   * The array order fixes the indices that selectName returns, so the switch cases below must keep
   * the same order.
   */
  private static JsonReader2.Options parserOptions =  JsonReader2.Options.of(new String[] {
      "nm",  
      "p",  
      "s",  
      "r",  
      "hd"  
  });
  
  
  static RectangleShapeModel parse(
      JsonReader2 reader, AnimationComposition composition)
      throws IOException {
    String name = null;
    AnimationKeyframes<PointF, PointF> lottieCameraType = null;
    SizeValue animatableSize = null;
    AnimatableList cornerRadius = null;
    boolean hidden = false;
    while (reader.hasNext()) {
      switch (reader.selectName(parserOptions)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          lottieCameraType = PathDataParser.parsePointValue(reader, composition);
          break;
        case 2:
          // The size keyframes are scaled by the screen density and converted to PointF values.
          animatableSize = new SizeValue(KeyframeParser.parseKeyframes(reader, composition,
              PathUtils.getDensity(), PointFJsonConverter.INSTANCE));
          break;
        case 3:
          cornerRadius = AppHelpers.parseAnimatableList(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        // Unknown keys are skipped so the reader stays aligned on the next name.
        default:
          reader.skipValue();
      }
    }

    // Absent fields reach the model as null, and hidden defaults to false.
    return new RectangleShapeModel(name, lottieCameraType, animatableSize, cornerRadius, hidden);
  }
}
