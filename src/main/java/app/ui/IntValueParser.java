/*
 * Singleton value parser that reads a float from the stream, multiplies it by the given scale and
 * rounds the product to an int.
 */
package app.ui;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public final class IntValueParser implements ValueParser2 {
    public static final IntValueParser INSTANCE = new IntValueParser();

    private IntValueParser() {
    }

    @Override
    public Object parseValue(JsonReader reader, float scale) throws IOException {
        // Math.round on a float rounds half up, so 2.5 gives 3, -2.5 gives -2 and 49.6 gives 50;
        // the int result is boxed as an Integer.
        return Math.round(JsonParserUtils.parseFloat(reader) * scale);
    }
}
