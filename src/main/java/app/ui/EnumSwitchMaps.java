/*
 * Two lookup tables indexed by ValueType ordinal, filled once in the static initializer. AMOUNT,
 * FLOAT and DATE get case numbers 1 to 3 in a different order in each table, and every other
 * constant keeps the default 0.
 */
package app.ui;

// Case numbers used by two switch statements over OutputValue.ValueType.
public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$ui$FieldItem$FieldType = new int[OutputValue.ValueType.values().length];
    public static final int[] $SwitchMap$app$ui$FieldItem$FieldType$;

    static {
        $SwitchMap$app$ui$FieldItem$FieldType[OutputValue.ValueType.AMOUNT.ordinal()] = 1;
        $SwitchMap$app$ui$FieldItem$FieldType[OutputValue.ValueType.FLOAT.ordinal()] = 2;
        $SwitchMap$app$ui$FieldItem$FieldType[OutputValue.ValueType.DATE.ordinal()] = 3;
        // The second array is allocated here because it is final and is declared without an
        // initializer.
        $SwitchMap$app$ui$FieldItem$FieldType$ = new int[OutputValue.ValueType.values().length];
        $SwitchMap$app$ui$FieldItem$FieldType$[OutputValue.ValueType.FLOAT.ordinal()] = 1;
        $SwitchMap$app$ui$FieldItem$FieldType$[OutputValue.ValueType.AMOUNT.ordinal()] = 2;
        $SwitchMap$app$ui$FieldItem$FieldType$[OutputValue.ValueType.DATE.ordinal()] = 3;
    }
}
