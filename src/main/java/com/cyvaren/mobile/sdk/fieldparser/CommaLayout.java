/*
 * Comma-delimited layout reading split fields 1, 2, 0 and 3 as first through fourth values;
 * SpacedNameFieldParser ignores its second index.
 */
package com.cyvaren.mobile.sdk.fieldparser;

public class CommaLayout extends FieldLayout {

    public static final int firstIndex2 = 1;
    public static final int secondIndex2 = 2;
    public static final int thirdIndex2 = 0;
    public static final int fourthIndex2 = 3;
    public static final String delimiter2 = ",";

    public CommaLayout() {
        super(delimiter2, firstIndex2, secondIndex2, thirdIndex2, fourthIndex2);
    }
}
