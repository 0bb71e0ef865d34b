package app.ui;

public final class TypeSwitchMap {
    /**
     * Indexed by InputFormat ordinal: NUMERIC gives 1, every other format 0.
     */
    public static final int[] $SwitchMap$app$ui$InputPassword$InputFormat = new int[InputPassword.InputFormat.values().length];

    static {
        $SwitchMap$app$ui$InputPassword$InputFormat[InputPassword.InputFormat.NUMERIC.ordinal()] = 1;
    }
}
