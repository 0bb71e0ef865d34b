package app.ui;

public final class TypeSwitchMap {
    /**
     * Indexed by InputFormat ordinal: NUMERIC gives 1, every other format 0.
     */
    public static final int[] $SwitchMap$o$dH$auX = new int[InputPassword.InputFormat.values().length];

    static {
        $SwitchMap$o$dH$auX[InputPassword.InputFormat.NUMERIC.ordinal()] = 1;
    }
}
