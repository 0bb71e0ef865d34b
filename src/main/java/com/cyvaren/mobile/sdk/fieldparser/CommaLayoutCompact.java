/*
 * Comma-delimited layout that takes split fields 0 to 3 in order; for "A,B,C" the fourth value is
 * empty because index 3 is absent.
 */
package com.cyvaren.mobile.sdk.fieldparser;

public class CommaLayoutCompact extends FieldLayout {

    private static final int firstIndex5 = 0;
    private static final int secondIndex5 = 1;
    private static final int thirdIndex5 = 2;
    private static final int fourthIndex5 = 3;
    private static final String delimiter5 = ",";

    public CommaLayoutCompact() {
        super(delimiter5, firstIndex5, secondIndex5, thirdIndex5, fourthIndex5);
    }

}
