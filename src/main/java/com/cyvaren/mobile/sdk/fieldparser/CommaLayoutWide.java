/*
 * Comma-delimited layout reading split fields 0, 1, 3 and 4 and skipping index 2, so all four
 * values need five comma-separated parts.
 */
package com.cyvaren.mobile.sdk.fieldparser;

public class CommaLayoutWide extends FieldLayout {

    public static final int firstIndex3 = 0;
    public static final int secondIndex3 = 1;
    public static final int thirdIndex3 = 3;
    public static final int fourthIndex3 = 4;
    public static final String delimiter3 = ",";

    public CommaLayoutWide() {
        super(delimiter3, firstIndex3, secondIndex3, thirdIndex3, fourthIndex3);
    }
}
