/*
 * Layout that splits the name value on a single space and reads split fields 0, 1, 2 and 3 in
 * order as first through fourth values.
 */
package com.cyvaren.mobile.sdk.fieldparser;

public class SpaceLayout extends FieldLayout {

    private static final int firstIndex6 = 0;
    private static final int secondIndex6 = 1;
    private static final int thirdIndex6 = 2;
    private static final int fourthIndex6 = 3;
    private static final String delimiter6 = " ";

    public SpaceLayout() {
        super(delimiter6, firstIndex6, secondIndex6, thirdIndex6, fourthIndex6);
    }
}
