package app.ui;

/**
 * Ordinal lookup table for switches over {@link OperationSort.Field}.
 */
public final class FieldTypeSwitchMap {

    /**
     * Indexed by ordinal: LABEL, AMOUNT and DATE map to cases 1 to 3, and any other field stays 0.
     */
    public static final int[] $SwitchMap$app$ui$OperationSort$Field = new int[OperationSort.Field.values().length];

    static {
        $SwitchMap$app$ui$OperationSort$Field[OperationSort.Field.LABEL.ordinal()] = 1;
        $SwitchMap$app$ui$OperationSort$Field[OperationSort.Field.AMOUNT.ordinal()] = 2;
        $SwitchMap$app$ui$OperationSort$Field[OperationSort.Field.DATE.ordinal()] = 3;
    }
}
