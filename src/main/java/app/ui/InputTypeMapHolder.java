/*
 * Holds a lookup table from SpidInput.InputType ordinals to the case numbers of a switch over
 * input types, built once when the class loads.
 */
package app.ui;

// Maps input type ordinals to the cases of a switch over them.
public final class InputTypeMapHolder {
    /**
     * The table is sized to all enum constants; any constant not assigned below keeps 0, so a
     * switch over this table treats it as no listed case.
     */
    public static final int[] $SwitchMap$app$ui$SpidInput$InputType = new int[SpidInput.InputType.values().length];

    static {
        // Case numbers 1 to 11 follow this listing, independent of each constant's ordinal.
        $SwitchMap$app$ui$SpidInput$InputType[SpidInput.InputType.TEXT.ordinal()] = 1;
        $SwitchMap$app$ui$SpidInput$InputType[SpidInput.InputType.PASSWORD.ordinal()] = 2;
        $SwitchMap$app$ui$SpidInput$InputType[SpidInput.InputType.NUMBER.ordinal()] = 3;
        $SwitchMap$app$ui$SpidInput$InputType[SpidInput.InputType.CHECKBOX.ordinal()] = 4;
        $SwitchMap$app$ui$SpidInput$InputType[SpidInput.InputType.RADIO.ordinal()] = 5;
        $SwitchMap$app$ui$SpidInput$InputType[SpidInput.InputType.LISTPICKER.ordinal()] = 6;
        $SwitchMap$app$ui$SpidInput$InputType[SpidInput.InputType.DATE.ordinal()] = 7;
        $SwitchMap$app$ui$SpidInput$InputType[SpidInput.InputType.TIME.ordinal()] = 8;
        $SwitchMap$app$ui$SpidInput$InputType[SpidInput.InputType.SLIDER.ordinal()] = 9;
        $SwitchMap$app$ui$SpidInput$InputType[SpidInput.InputType.SCAN.ordinal()] = 10;
        $SwitchMap$app$ui$SpidInput$InputType[SpidInput.InputType.BAR_CODE_SCANNER.ordinal()] = 11;
    }
}
