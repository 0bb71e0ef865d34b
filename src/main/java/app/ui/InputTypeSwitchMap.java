package app.ui;

// Maps FieldSpec2.InputType ordinals to switch case indexes.
public final class InputTypeSwitchMap {
    /**
     * Built from ordinal() at load time. Unlisted input types stay 0; DATE is 1 and TIME is 2.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[FieldSpec2.InputType.values().length];

    static {
        $EnumSwitchMapping$0[FieldSpec2.InputType.DATE.ordinal()] = 1;
        $EnumSwitchMapping$0[FieldSpec2.InputType.TIME.ordinal()] = 2;
    }
}
