/*
 * Reads a keyframe list from JSON and links neighbouring keyframes. parseKeyframes accepts a
 * string, which is an expression: it is logged, recorded in composition.fontNames, and yields an
 * empty list. It also accepts an object whose "k" entry holds one keyframe, a numeric array read
 * as one keyframe, or an array of keyframes; other keys are skipped. KeyframeReader parses each
 * keyframe, and linkKeyframes then fills in frame ranges and missing end values.
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class KeyframeListParser {

    private static JsonReader2.Options keyOptions = JsonReader2.Options.of("k");

    public static <T> List<Keyframe2<T>> parseKeyframes(JsonReader2 reader, Composition2 composition, float scale, ValueParser2<T> valueParser) throws IOException {
        List<Keyframe2<T>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader2.Token.STRING) {
            String message = "Lottie doesn't support expressions.";
            Logger2.debug(message);
            composition.fontNames.add(message);
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(keyOptions)) {
                case 0:
                    if (reader.peek() == JsonReader2.Token.BEGIN_ARRAY) {
                        reader.beginArray();
                        // A number as the first element means the whole array is one keyframe
                        // value, read with the flag false; otherwise each element is its own
                        // keyframe, read with the flag true.
                        if (reader.peek() == JsonReader2.Token.NUMBER) {
                            keyframes.add(KeyframeReader.parseKeyframe(reader, composition, scale, valueParser, false));
                        } else {
                            while (reader.hasNext()) {
                                keyframes.add(KeyframeReader.parseKeyframe(reader, composition, scale, valueParser, true));
                            }
                        }
                        reader.endArray();
                    } else {
                        keyframes.add(KeyframeReader.parseKeyframe(reader, composition, scale, valueParser, false));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        // An object with no "k" entry reaches this call with an empty list.
        linkKeyframes(keyframes);
        return keyframes;
    }

    /**
     * Sets each keyframe's end frame to the next keyframe's start frame and, when the end value is
     * missing, takes the next keyframe's start value. An incomplete last keyframe is removed when
     * there is more than one keyframe.
     */
    public static <T> void linkKeyframes(List<? extends Keyframe2<T>> keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            Keyframe2<T> keyframe = keyframes.get(i);
            Keyframe2<T> nextKeyframe = keyframes.get(i + 1);
            // Example: start frames 0, 10 and 20 give end frames 10 and 20 to the first two
            // keyframes, and the last keyframe's end frame is left as parsed.
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                // createPath runs only after the end value is filled in, so it sees both values.
                if (keyframe instanceof PathKeyframe2) {
                    ((PathKeyframe2) keyframe).createPath();
                }
            }
        }

        // The list must not be empty, since with size 0 this get(-1) throws
        // IndexOutOfBoundsException. A lone keyframe is kept even when it is incomplete.
        Keyframe2<T> lastKeyframe = keyframes.get(size - 1);
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
