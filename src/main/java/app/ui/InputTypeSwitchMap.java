package app.ui;

// Maps SpidInput.InputType ordinals to switch case indexes.
public final class InputTypeSwitchMap {
    /**
     * Built from ordinal() at load time. Unlisted input types stay 0; DATE is 1 and TIME is 2.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SpidInput.InputType.values().length];

    static {
        $EnumSwitchMapping$0[SpidInput.InputType.DATE.ordinal()] = 1;
        $EnumSwitchMapping$0[SpidInput.InputType.TIME.ordinal()] = 2;
    }
}
