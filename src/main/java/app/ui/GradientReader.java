/*
 * Parses a gradient value from a JSON reader as a flat list of numbers: color stops, optionally
 * followed by opacity stops. parseValue reads every number and splits the first stopCount × 4 into
 * positions and opaque ARGB colors, packed into a KeyframeData. applyOpacityStops then rewrites
 * each color's alpha from the trailing (position, opacity) pairs. stopCount is shared state: -1
 * means it is derived from the value count, and the derived count is kept for later calls.
 */
package app.ui;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.Color;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GradientReader implements ValueParser2 {
    /**
     * Number of color stops. At -1 it is replaced on the first parseValue, and every later call on
     * this instance reuses that value.
     */
    private int stopCount;

    public GradientReader(int stopCount) {
        this.stopCount = stopCount;
    }

    @Override
    public final Object parseValue(JsonReader reader, float scale) throws IOException {
        List<Float> values = new ArrayList<>();
        // Accepts a JSON array, or a reader already inside one; only an array opened here is
        // closed here.
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            values.add(Float.valueOf((float) reader.nextDouble()));
        }
        if (isArray) {
            reader.endArray();
        }
        if (this.stopCount == -1) {
            // Integer division drops any remainder: 8 or 9 values both give 2 stops.
            this.stopCount = values.size() / 4;
        }
        float[] positions = new float[this.stopCount];
        int[] colors = new int[this.stopCount];
        // red and green carry over between iterations until the blue component of the same stop
        // completes the color.
        int red = 0;
        int green = 0;
        // Each color stop is stored as (position, red, green, blue), components in 0..1
        for (int index = 0; index < this.stopCount * 4; index++) {
            int stop = index / 4;
            double value = values.get(index).floatValue();
            int component = index % 4;
            if (component == 0) {
                positions[stop] = (float) value;
            } else if (component == 1) {
                red = (int) (value * 255.0d);
            } else if (component == 2) {
                green = (int) (value * 255.0d);
            } else if (component == 3) {
                // Example: the group (0.5, 1, 0.5, 0) sets position 0.5 and color argb(255, 255,
                // 127, 0), because 0.5 × 255 = 127.5 truncates to 127.
                colors[stop] = Color.argb(255, red, green, (int) (value * 255.0d));
            }
        }
        KeyframeData keyframeData = new KeyframeData(positions, colors);
        // Alpha is fixed at 255 above and changes only here, where the arrays inside keyframeData
        // are changed in place.
        applyOpacityStops(keyframeData, values);
        return keyframeData;
    }

    // Values after the color stops are (position, opacity) pairs, interpolated into each color's alpha
    private void applyOpacityStops(KeyframeData keyframeData, List<Float> list) {
        int colorValueCount = this.stopCount * 4;
        if (list.size() <= colorValueCount) {
            return;
        }
        // Example: 12 values with 2 color stops leave 4, which gives 2 opacity pairs.
        int opacityCount = (list.size() - colorValueCount) / 2;
        double[] opacityPositions = new double[opacityCount];
        double[] opacities = new double[opacityCount];
        int stop = 0;
        int index = colorValueCount;
        int opacityIndex = 0;
        while (index < list.size()) {
            // colorValueCount is a multiple of 4, so even absolute indices hold positions and odd
            // ones hold opacities.
            int parity = index % 2;
            if (parity == 0) {
                opacityPositions[opacityIndex] = list.get(index).floatValue();
            } else if (parity == 1) {
                opacities[opacityIndex] = list.get(index).floatValue();
                opacityIndex++;
            }
            index++;
        }
        while (stop < keyframeData.getInts().length) {
            int color = keyframeData.getInts()[stop];
            double position = keyframeData.getFloats()[stop];
            // Default used when no pair's upper position reaches the stop, such as a stop past the
            // last opacity position.
            double opacity = opacities[opacityCount - 1];
            int next = 1;
            while (true) {
                if (next >= opacityCount) {
                    break;
                }
                int previous = next - 1;
                double previousPosition = opacityPositions[previous];
                double nextPosition = opacityPositions[next];
                // Uses the first pair whose upper position reaches the stop. A stop before the
                // first opacity position also uses pair 0 and 1, its fraction clamped to 0.
                if (opacityPositions[next] >= position) {
                    // Example: with opacity positions 0 and 1 and a stop at 0.25, the fraction
                    // (0.25 - 0) / (1 - 0) = 0.25 is passed to PathUtils2.lerpDouble.
                    opacity = PathUtils2.lerpDouble(opacities[previous], opacities[next], Math.max(0.0d, Math.min(1.0d, (position - previousPosition) / (nextPosition - previousPosition))));
                    break;
                }
                next++;
            }
            // The stop's RGB is kept, and only alpha is replaced by the opacity scaled to 0..255.
            keyframeData.getInts()[stop] = Color.argb((int) (opacity * 255.0d), Color.red(color), Color.green(color), Color.blue(color));
            stop++;
        }
    }
}
