/*
 * Takes the name value after the first "DAA" line prefix, splits it with the layout's delimiter
 * and passes four chosen pieces, trimmed, to PersonNameFields. findRegion stores the split result
 * in the fields array, which getField and createFields read, so createFields works only after
 * findRegion has run on the same instance. Subclasses override createFields to remap the pieces.
 * Every findRegion call on one instance overwrites that shared array.
 */
package com.cyvaren.mobile.sdk.fieldparser;

import com.cyvaren.mobile.sdk.document2.RegionInfo;
import com.cyvaren.mobile.sdk.document2.RegionProvider;
import com.cyvaren.mobile.sdk.driverlicense.PersonNameFields;

public class FieldParser implements RegionProvider {

    protected final String delimiter;
    protected final int firstIndex;
    protected final int secondIndex;
    protected final int thirdIndex;
    protected final int fourthIndex;

    private String[] fields;

    public FieldParser(final FieldLayout fieldLayout) {
        this.delimiter = fieldLayout.getDelimiter();
        this.firstIndex = fieldLayout.getFirstIndex();
        this.secondIndex = fieldLayout.getSecondIndex();
        this.thirdIndex = fieldLayout.getThirdIndex();
        this.fourthIndex = fieldLayout.getFourthIndex();
    }

    /**
     * The first line starting with DAA wins and its three-character prefix is dropped; text
     * without such a line throws RuntimeException.
     */
    private String extractNameValue(final String[] lines) {
        for (String line: lines) {
            if (line.startsWith("DAA")) {
                return line.substring(3);
            }
        }
        throw new RuntimeException("Could not locate name field delimiter");
    }

    /**
     * String.split drops trailing empty pieces, so "SMITH,JOHN,," splits into two pieces, and
     * index 3 returns "" here instead of failing.
     */
    protected String getField(int index) {
        String value = "";
        if (fields.length > index) {
            value = fields[index].trim();
        }
        return value;
    }

    @Override
    public RegionInfo findRegion(final String rawText) {
        String[] lines = rawText.split("\n");
        String name = extractNameValue(lines);
        fields = name.split(delimiter);

        return createFields();
    }

    protected RegionInfo createFields() {
        return new PersonNameFields(
                getField(firstIndex),
                getField(secondIndex),
                getField(thirdIndex),
                getField(fourthIndex)
        );
    }
}
