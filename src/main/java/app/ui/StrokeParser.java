/*
 * Parses a text document object from JSON into a TextDocument, reading text, font, size,
 * justification, tracking, line height, baseline shift, fill and stroke colors, stroke width and a
 * fill flag. Keys are matched by their index in NAMES, and keys not listed there are skipped along
 * with their values. A single shared instance is used through INSTANCE, since the private
 * constructor stops other instances.
 */
package app.ui;

import java.io.IOException;

public final class StrokeParser implements ValueParser2 {
  public static final StrokeParser INSTANCE = new StrokeParser();

  /**
   * The position of each key is the case number in parseValue's switch, so reordering or inserting
   * names changes which field each key sets.
   */
  private final static JsonReader2.Options NAMES = JsonReader2.Options.of(
      "t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");
  private StrokeParser() {}

  @Override public final Object parseValue(JsonReader2 reader, float scale) throws IOException {
    // Defaults used when a key is absent: centered text, null text and font, zero numbers and
    // colors, and fill set to true.
    TextDocument.Justification justification = TextDocument.Justification.CENTER;
    String text = null;
    String fontName = null;
    float size = 0f;
    float strokeWidth = 0f;
    float lineHeight = 0f;
    int fillColor = 0;
    int tracking = 0;
    float baselineShift = 0f;
    int strokeColor = 0;
    boolean fill = true;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          text = reader.nextString();
          break;
        case 1:
          fontName = reader.nextString();
          break;
        case 2:
          size = (float) reader.nextDouble();
          break;
        case 3:
          int jn = reader.nextInt();
          // Any value below 0 or above CENTER's ordinal falls back to CENTER, so -1 or a value too
          // large gives CENTER instead of an array index exception.
          justification = jn > TextDocument.Justification.CENTER.ordinal() || jn < 0? TextDocument.Justification.CENTER: TextDocument.Justification.values()[jn];
          break;
        case 4:
          tracking = reader.nextInt();
          break;
        case 5:
          lineHeight = (float) reader.nextDouble();
          break;
        case 6:
          baselineShift = (float) reader.nextDouble();
          break;
        case 7:
          // Colors are read as arrays of 0-to-1 fractions through parseColor, so the stored color
          // always has full alpha.
          fillColor = JsonParserUtils.parseColor(reader);
          break;
        case 8:
          strokeColor = JsonParserUtils.parseColor(reader);
          break;
        case 9:
          strokeWidth = (float) reader.nextDouble();
          break;
        case 10:
          fill = reader.nextBoolean();
          break;
        default:
          // The name must be skipped before its value, or the reader would be left in the wrong
          // position for the next key.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    // The constructor arguments are in a different order from the keys, so each value must be
    // matched by name, not by position in NAMES.
    return new TextDocument(text, fontName, size, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, fill);
  }
}
