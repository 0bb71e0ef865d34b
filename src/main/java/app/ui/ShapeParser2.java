/*
 * Builds a Shape2 from the fields of a JSON object that the reader is already inside, reading
 * until hasNext is false. Each field name is matched against a fixed key table, and its value is
 * parsed into the matching animatable property. Keys that are not in the table are skipped, and
 * properties that never appear stay null (hidden stays false).
 */
package app.ui;

import android.graphics.PointF;

import java.io.IOException;

final class ShapeParser2 {

    /**
     * The case numbers in parse are positions in this list ("nm" is 0, "hd" is 9), so reordering
     * it changes which property each key fills.
     */
    private static final JsonReader2.Options KEYS = JsonReader2.Options.of("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");

    static Shape2 parse(final JsonReader2 reader, final Composition composition) throws IOException {
        String name = null;
        Shape2.ShapeKind shapeType = null;
        AnimatableList d = null;
        AnimationKeyframes<PointF, PointF> p = null;
        AnimatableList s = null;
        AnimatableList r = null;
        AnimatableList o = null;
        AnimatableList c = null;
        AnimatableList inner = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(KEYS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    shapeType = Shape2.ShapeKind.forValue(reader.nextInt());
                    break;
                case 2:
                    d = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1.0F, KeyframeParsers.INSTANCE));
                    break;
                case 3:
                    p = PathDataParser.parse(reader, composition);
                    break;
                case 4:
                    s = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1.0F, KeyframeParsers.INSTANCE));
                    break;
                case 5:
                    // "or" and "ir" go through CharMixer, while "r", "os" and "is" use plain
                    // keyframe lists with a scale of 1.0.
                    o = CharMixer.parse(reader, composition);
                    break;
                case 6:
                    inner = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1.0F, KeyframeParsers.INSTANCE));
                    break;
                case 7:
                    r = CharMixer.parse(reader, composition);
                    break;
                case 8:
                    c = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1.0F, KeyframeParsers.INSTANCE));
                    break;
                case 9:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // The name is consumed before the value is skipped, so the reader is
                    // positioned at the next field.
                    reader.nextName();
                    reader.skipValue();
            }
        }

        // The constructor order does not follow the key order: "r" fills s, "ir" fills r, "or"
        // fills o, "is" fills c and "os" fills inner.
        return new Shape2(name, shapeType, d, p, s,
                r, o, c, inner, hidden);
    }
}
