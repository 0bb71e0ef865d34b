/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Labels large values with a suffix: 1500 gives "1.5k", 2000000 gives "2m". */
public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat format = new DecimalFormat("###.#");

    @Override
    public String getFormattedValue(float value) {
        double v = Math.abs(value);
        int i = 0;
        while (v >= 1000 && i < SUFFIX.length - 1) {
            v /= 1000;
            i++;
        }
        return (value < 0 ? "-" : "") + format.format(v) + SUFFIX[i];
    }
}
