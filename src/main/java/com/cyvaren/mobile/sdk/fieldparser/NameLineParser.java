/*
 * Takes the text after the first line that starts with "DAA", splits it on single spaces and wraps
 * the pieces in NameFields; text with no DAA line throws RuntimeException. For example, "DAASMITH
 * JOHN Q" gives id SMITH, code JOHN and name Q. Doubled spaces create empty pieces that shift the
 * later positions.
 */
package com.cyvaren.mobile.sdk.fieldparser;

import com.cyvaren.mobile.sdk.document2.RegionInfo;
import com.cyvaren.mobile.sdk.document2.RegionProvider;

public class NameLineParser implements RegionProvider {
    @Override
    public RegionInfo findRegion(final String rawText) {
        String[] lines = rawText.split("\n");
        String name = extractNameValue(lines);
        String[] fields = name.split(" ");

        return new NameFields(fields);
    }

    private String extractNameValue(final String[] lines) {
        for (String line: lines) {
            if (line.startsWith("DAA")) {
                return line.substring(3);
            }
        }
        throw new RuntimeException("Could not locate name field delimiter");
    }
}
