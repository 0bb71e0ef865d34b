/*
 * Reads one JSON object of name/value pairs into a FileDataSource.ShapePath, matching the keys
 * "nm", "ind", "ks" and "hd". The loop stops when reader.hasNext() is false, so the caller opens
 * and closes the object.
 */
package app.ui;

import java.io.IOException;

final class ComponentReader
{
    private static JsonReader2.Options fieldNames = ((JsonReader2.Options)null).of("nm", "ind", "ks", "hd");
    
    static FileDataSource.ShapePath parse(final JsonReader2 reader, final LottieComposition composition) throws IOException {
        String name = null;
        int ind = 0;
        ShapeAnimation ks = null;
        boolean hidden = false;
        while (reader.hasNext()) {
            // selectName gives the key's position in fieldNames (0 to 3); any other key falls to
            // default and its value is skipped.
            switch (reader.selectName(ComponentReader.fieldNames)) {
                case 0: {
                    name = reader.nextString();
                    continue;
                }
                case 1: {
                    ind = reader.nextInt();
                    continue;
                }
                case 2: {
                    ks = new ShapeAnimation(KeyframeParser.parseKeyframes(reader, composition, PathUtils.getDensity(), ShapeDataParser.parser));
                    continue;
                }
                case 3: {
                    hidden = reader.nextBoolean();
                    continue;
                }
                default: {
                    reader.skipValue();
                    continue;
                }
            }
        }
        // Absent keys keep their starting values: a null name, index 0, a null animation and not
        // hidden.
        return new FileDataSource.ShapePath(name, ind, ks, hidden);
    }
}
