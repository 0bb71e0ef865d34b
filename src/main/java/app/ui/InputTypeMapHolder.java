package app.ui;

// Maps input type ordinals to the cases of a switch over them.
public final class InputTypeMapHolder {
    /**
     * The array is sized by the enum's length, so every ordinal has a slot. Any type not listed
     * below keeps 0.
     */
    public static final int[] $SwitchMap$app$ui$FieldSpec2$InputType = new int[FieldSpec2.InputType.values().length];

    static {
        // Case numbers 1 to 11 are bound by ordinal when the class loads. A new input type needs
        // its own entry here, or it reads 0.
        $SwitchMap$app$ui$FieldSpec2$InputType[FieldSpec2.InputType.TEXT.ordinal()] = 1;
        $SwitchMap$app$ui$FieldSpec2$InputType[FieldSpec2.InputType.PASSWORD.ordinal()] = 2;
        $SwitchMap$app$ui$FieldSpec2$InputType[FieldSpec2.InputType.NUMBER.ordinal()] = 3;
        $SwitchMap$app$ui$FieldSpec2$InputType[FieldSpec2.InputType.CHECKBOX.ordinal()] = 4;
        $SwitchMap$app$ui$FieldSpec2$InputType[FieldSpec2.InputType.RADIO.ordinal()] = 5;
        $SwitchMap$app$ui$FieldSpec2$InputType[FieldSpec2.InputType.LISTPICKER.ordinal()] = 6;
        $SwitchMap$app$ui$FieldSpec2$InputType[FieldSpec2.InputType.DATE.ordinal()] = 7;
        $SwitchMap$app$ui$FieldSpec2$InputType[FieldSpec2.InputType.TIME.ordinal()] = 8;
        $SwitchMap$app$ui$FieldSpec2$InputType[FieldSpec2.InputType.SLIDER.ordinal()] = 9;
        $SwitchMap$app$ui$FieldSpec2$InputType[FieldSpec2.InputType.SCAN.ordinal()] = 10;
        $SwitchMap$app$ui$FieldSpec2$InputType[FieldSpec2.InputType.BAR_CODE_SCANNER.ordinal()] = 11;
    }
}
