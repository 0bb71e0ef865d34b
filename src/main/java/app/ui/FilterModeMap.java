/*
 * Three lookup tables indexed by OperationFilter ordinal. Each numbers ONLY_SPENDINGS,
 * ONLY_INCOMES and PFM_CATEGORY as 1 to 3, in a different order per table, and any other constant
 * reads 0. All three are filled once in the static block.
 */
package app.ui;

public final class FilterModeMap {
    public static final int[] $SwitchMap$app$ui$FilterMode = new int[OperationFilter.values().length];
    public static final int[] $SwitchMap$app$ui$FilterMode$;
    public static final int[] $SwitchMap$app$ui$FilterMode$$;

    static {
        $SwitchMap$app$ui$FilterMode[OperationFilter.ONLY_SPENDINGS.ordinal()] = 1;
        $SwitchMap$app$ui$FilterMode[OperationFilter.ONLY_INCOMES.ordinal()] = 2;
        $SwitchMap$app$ui$FilterMode[OperationFilter.PFM_CATEGORY.ordinal()] = 3;
        // Example: PFM_CATEGORY reads 3 in the first table, 1 in the second and 3 in the third.
        $SwitchMap$app$ui$FilterMode$ = new int[OperationFilter.values().length];
        $SwitchMap$app$ui$FilterMode$[OperationFilter.PFM_CATEGORY.ordinal()] = 1;
        $SwitchMap$app$ui$FilterMode$[OperationFilter.ONLY_INCOMES.ordinal()] = 2;
        $SwitchMap$app$ui$FilterMode$[OperationFilter.ONLY_SPENDINGS.ordinal()] = 3;
        $SwitchMap$app$ui$FilterMode$$ = new int[OperationFilter.values().length];
        $SwitchMap$app$ui$FilterMode$$[OperationFilter.ONLY_INCOMES.ordinal()] = 1;
        $SwitchMap$app$ui$FilterMode$$[OperationFilter.ONLY_SPENDINGS.ordinal()] = 2;
        $SwitchMap$app$ui$FilterMode$$[OperationFilter.PFM_CATEGORY.ordinal()] = 3;
    }
}
