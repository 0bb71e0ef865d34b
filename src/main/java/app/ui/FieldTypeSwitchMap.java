/*
 * Maps each TokenKind ordinal to a switch case number; kinds not assigned in the static block keep
 * 0.
 */
package app.ui;

/**
 * Ordinal lookup table for switches over {@link PfmSearchOperationsFragment.TokenKind}.
 */
public final class FieldTypeSwitchMap {

    /**
     * Sized by values().length, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$ui$OperationSort$Field = new int[PfmSearchOperationsFragment.TokenKind.values().length];

    static {
        $SwitchMap$app$ui$OperationSort$Field[PfmSearchOperationsFragment.TokenKind.LABEL.ordinal()] = 1;
        $SwitchMap$app$ui$OperationSort$Field[PfmSearchOperationsFragment.TokenKind.AMOUNT.ordinal()] = 2;
        $SwitchMap$app$ui$OperationSort$Field[PfmSearchOperationsFragment.TokenKind.DATE.ordinal()] = 3;
    }
}
