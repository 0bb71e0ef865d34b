/*
 * Reads one layer transform from a JSON stream into a LayerData and accepts either a wrapping
 * object or bare properties. Each key is matched by position against PROPERTY_NAMES and parsed
 * into its animatable through KeyframeParser or PathDataParser, sharing the given composition,
 * while unknown keys are skipped. After reading, any anchor, position, scale, rotation, skew or
 * skew angle that is static at its neutral value (zero offset, unit scale, zero angle) is passed
 * on as null. The three opacity values are passed on exactly as parsed.
 */
package app.ui;

import android.graphics.PointF;

import java.io.IOException;

public final class LayerParser2 {

    public static LayerData parseLayer(JsonReader2 reader, LottieComposition composition) throws IOException {
        AnimatablePathValue anchorPoint = null;
        PointAnimatable position = null;
        SizeKeyframes scale = null;
        AnimatableList rotation = null;
        AnimatableFloat opacity = null;
        AnimatableList startOpacity = null;
        AnimatableList endOpacity = null;
        AnimatableList skew = null;
        AnimatableList skewAngle = null;

        // nm records whether a wrapping object was opened, so that endObject below is called only
        // when beginObject was.
        boolean nm = reader.peek() == JsonReader2.Token.BEGIN_OBJECT;
        if (nm) {
            reader.beginObject();
        }

        while (reader.hasNext()) {
            // The case numbers are positions in PROPERTY_NAMES, and any other name falls to
            // default, which skips both the name and its value so the loop stays in step with the
            // stream.
            switch (reader.selectName(PROPERTY_NAMES)) {
                case 0:
                    // The "a" entry is itself an object whose "k" member holds the anchor
                    // keyframes, and its other members are skipped before the object is closed.
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(KEYFRAME_NAMES)) {
                            case 0:
                                anchorPoint = PathDataParser.parseAnimatablePoint(reader, composition);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    break;
                case 1:
                    position = PathDataParser.parseAnimation(reader, composition);
                    break;
                case 2:
                    // Scale keyframes are read as value pairs by PercentPairParser with a scale
                    // factor of 1.
                    scale = new SizeKeyframes(KeyframeParser.parseKeyframes(reader, composition, 1, PercentPairParser.INSTANCE));
                    break;
                case 3:
                    Logger2.debug("Lottie doesn't support 3D layers.");
                	composition.fontNames.add("Lottie doesn't support 3D layers.");
                    // "rz" is then read like "r"
                case 4:
                    rotation = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1, KeyframeParsers.VALUE_PARSER));
                    // An empty list gets one placeholder keyframe built from zeros and running to
                    // composition.endFrame, so that getKeyframes().get(0) in the final null check
                    // always finds an element.
                    if (rotation.getKeyframes().isEmpty()) {
                        rotation.getKeyframes().add(new Keyframe(composition, 0f, 0f, null, 0f, (float) composition.endFrame));
                    } else if (rotation.getKeyframes().get(0).startValue == null) {
                        // The first rotation keyframe has no start value, so it starts at 0.
                        rotation.getKeyframes().set(0, new Keyframe(composition, 0f, 0f, null, 0f, (float) composition.endFrame));
                    }
                    break;
                case 5:
                    // IntValueParser rounds each opacity value, so a keyframe value of 49.6 is
                    // stored as 50.
                    opacity = new AnimatableFloat(KeyframeParser.parseKeyframes(reader, composition, 1, IntValueParser.INSTANCE));
                    break;
                case 6:
                    startOpacity = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1, KeyframeParsers.VALUE_PARSER));
                    break;
                case 7:
                    endOpacity = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1, KeyframeParsers.VALUE_PARSER));
                    break;
                case 8:
                    skew = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1, KeyframeParsers.VALUE_PARSER));
                    break;
                case 9:
                    skewAngle = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1, KeyframeParsers.VALUE_PARSER));
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // This closes the wrapper only when it was opened above, which keeps the reader balanced
        // for either input form.
        if (nm) {
            reader.endObject();
        }

        // Treat a static scale of 1 as no scale
        boolean isDefaultScale = (scale != null && scale.isStatic())
                && ((ScaleTypes.ScalePair) scale.getKeyframes().get(0).startValue).scaleX == 1f
                && ((ScaleTypes.ScalePair) scale.getKeyframes().get(0).startValue).scaleY == 1f;
        // Neutral transforms become null: a static rotation of 0 is dropped while 45 is kept, and
        // a static position at (0, 0) is dropped unless it is a GroupLayer.
        return new LayerData(
                ((anchorPoint == null || (anchorPoint.isStatic() && ((PointF) anchorPoint.getKeyframes().get(0).startValue).equals(0f, 0f))) ? null : anchorPoint),
                ((position == null || (!(position instanceof GroupLayer) && position.isStatic() && ((PointF) position.getKeyframes().get(0).startValue).equals(0f, 0f))) ? null : position),
                (isDefaultScale ? null : scale),
                ((rotation == null || (rotation.isStatic() && (Float) rotation.getKeyframes().get(0).startValue == 0f)) ? null : rotation),
                opacity,
                startOpacity,
                endOpacity,
                ((skew == null || (skew.isStatic() && (Float) skew.getKeyframes().get(0).startValue == 0f)) ? null : skew),
                ((skewAngle == null || (skewAngle.isStatic() && (Float) skewAngle.getKeyframes().get(0).startValue == 0f)) ? null : skewAngle)
        );
    }

    /**
     * The order of these names must match the switch cases, and "rz" must stay directly before "r"
     * because case 3 falls through into case 4.
     */
    private static final JsonReader2.Options PROPERTY_NAMES = JsonReader2.Options.of(
            "a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
    private static final JsonReader2.Options KEYFRAME_NAMES = JsonReader2.Options.of(
            "k");
}
