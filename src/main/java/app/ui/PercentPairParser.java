/*
 * Parses a pair of percentages into a CameraState.Size2D by dividing each by 100 and multiplying
 * by the scale, so [50, 200] with a scale of 2 gives (1.0, 4.0). The two numbers may be wrapped in
 * a JSON array or stand bare.
 */
package app.ui;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public final class PercentPairParser implements ValueParser2 {
    public static final PercentPairParser INSTANCE = new PercentPairParser();

    @Override
    public final Object parseValue(JsonReader jsonReader2, float scale) throws IOException {
        boolean z = jsonReader2.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (z) {
            jsonReader2.beginArray();
        }
        float nextDouble = (float) jsonReader2.nextDouble();
        float nextDouble2 = (float) jsonReader2.nextDouble();
        // Elements past the first two are skipped so that endArray can close the array.
        while (jsonReader2.hasNext()) {
            jsonReader2.skipValue();
        }
        if (z) {
            jsonReader2.endArray();
        }
        return new CameraState.Size2D((nextDouble / 100.0f) * scale, (nextDouble2 / 100.0f) * scale);
    }

    private PercentPairParser() {
    }
}
