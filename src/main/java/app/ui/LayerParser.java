/*
 * Reads one JSON object describing a layer (its name, color and opacity keyframes, transform and
 * hidden flag) and bundles them into a FileDataSource.ContactNameStyle. The caller must already
 * have entered the object, because parsing loops on hasNext and never calls beginObject or
 * endObject.
 */
package app.ui;

import java.io.IOException;

final class LayerParser {
    /**
     * Each name's index here is the case number matched in parseLayer's switch, so the order of
     * names must stay in step with those cases.
     */
    private static JsonReader2.Options names = JsonReader2.Options.of("nm", "c", "o", "tr", "hd");

    static FileDataSource.ContactNameStyle parseLayer(JsonReader2 reader, LottieComposition composition) throws IOException {
        boolean hidden = false;
        String name = null;
        AnimatableList animatableColorValue = null;
        AnimatableList animatableOpacityValue = null;
        LayerData animatableTransform = null;
        // Fields missing from the JSON stay null, and hidden stays false.
        while (reader.hasNext()) {
            switch (reader.selectName(names)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    // Keyframes are parsed with a scale of 1.0, so values are kept as read.
                    animatableColorValue = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1.0f, KeyframeParsers.valueParser));
                    break;
                case 2:
                    animatableOpacityValue = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1.0f, KeyframeParsers.valueParser));
                    break;
                case 3:
                    animatableTransform = LayerParser2.parseLayer(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // Unknown keys are skipped so the reader moves on to the next name.
                    reader.skipValue();
            }
        }
        return new FileDataSource.ContactNameStyle(name, animatableColorValue, animatableOpacityValue, animatableTransform, hidden);
    }
}
