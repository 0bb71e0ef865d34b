/*
 * FieldParser variant whose first and second values are the first two space-separated words of the
 * firstIndex piece; the secondIndex piece is never read. With CommaLayout, "SMITH,JOHN Q,X,Y"
 * gives JOHN, Q, SMITH and Y.
 */
package com.cyvaren.mobile.sdk.fieldparser;

import com.cyvaren.mobile.sdk.document2.RegionInfo;
import com.cyvaren.mobile.sdk.driverlicense.PersonNameFields;

public class SpacedNameFieldParser extends FieldParser {
    public SpacedNameFieldParser(CommaLayout commaLayout) {
        super(commaLayout);
    }

    @Override
    protected RegionInfo createFields() {
        return new PersonNameFields(
                getFirstWord(getField(firstIndex)),
                getSecondWord(getField(firstIndex)),
                getField(thirdIndex),
                getField(fourthIndex)
        );
    }

    /**
     * Returns the second space-separated word. "JOHN" alone yields an empty string.
     */
    public String getSecondWord(String fullName) {
        String[] words = fullName.split(" ");
        return words.length > 1 ? words[1].trim() : "";
    }

    /**
     * An empty field returns "", because "".split(" ") yields a single empty string.
     */
    public String getFirstWord(String fullName) {
        return fullName.split(" ")[0].trim();
    }
}
