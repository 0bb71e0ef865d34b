/*
 * Layout that splits the name value on "@" and reads split fields 1, 2, 0 and 3 as FieldParser's
 * first through fourth values.
 */
package com.cyvaren.mobile.sdk.fieldparser;

public class AtSignLayout extends FieldLayout {

    public static final int firstIndex4 = 1;
    public static final int secondIndex4 = 2;
    public static final int thirdIndex4 = 0;
    public static final int fourthIndex4 = 3;
    public static final String delimiter4 = "@";

    public AtSignLayout() {
        super(delimiter4, firstIndex4, secondIndex4, thirdIndex4, fourthIndex4);
    }
}
