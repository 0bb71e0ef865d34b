package app.ui;

public final class TypeSwitchMap {
    /**
     * Indexed by Format ordinal: NUMERIC gives 1, every other format 0.
     */
    public static final int[] $SwitchMap$o$dH$auX = new int[InputField.Format.values().length];

    static {
        $SwitchMap$o$dH$auX[InputField.Format.NUMERIC.ordinal()] = 1;
    }
}
