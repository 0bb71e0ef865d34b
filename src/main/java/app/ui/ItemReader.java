/*
 * Reads one JSON object into a LayerDefinition. The start, end and offset keyframe lists come from
 * "s", "e" and "o", the name from "nm", the type from "m" and the hidden flag from "hd". Values
 * under other keys are skipped. Reading ends when reader.hasNext() is false, so the caller opens
 * and closes the object.
 */
package app.ui;

import java.io.IOException;

final class ItemReader
{

    private static JsonReader2.Options fieldNames = ((JsonReader2.Options)null).of("s", "e", "o", "nm", "m", "hd");
    
    static LayerDefinition parse(final JsonReader2 reader, final LottieComposition composition) throws IOException {
        String itemName = null;
        LayerDefinition.LayerType itemType = null;
        AnimatableList start = null;
        AnimatableList end = null;
        AnimatableList offset = null;
        boolean isHidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(ItemReader.fieldNames)) {
                case 0: {
                    // All three keyframe lists use the same parser and a fixed 1.0f argument,
                    // unlike the density value that ComponentReader passes for shape keyframes.
                    start = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1.0f, KeyframeParsers.parser));
                    continue;
                }
                case 1: {
                    end = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1.0f, KeyframeParsers.parser));
                    continue;
                }
                case 2: {
                    offset = new AnimatableList(KeyframeParser.parseKeyframes(reader, composition, 1.0f, KeyframeParsers.parser));
                    continue;
                }
                case 3: {
                    itemName = reader.nextString();
                    continue;
                }
                case 4: {
                    // The integer under "m" is turned into a type through
                    // LayerDefinition.LayerType.forId.
                    itemType = ((LayerDefinition.LayerType)null).forId(reader.nextInt());
                    continue;
                }
                case 5: {
                    isHidden = reader.nextBoolean();
                    continue;
                }
                default: {
                    reader.skipValue();
                    continue;
                }
            }
        }
        // Any key that never appears leaves its value null, or false for the hidden flag.
        LayerDefinition item = new LayerDefinition(itemName, itemType, start, end, offset, isHidden);
        return item;

    }
}
