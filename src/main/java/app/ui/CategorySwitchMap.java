/*
 * Maps each RootCategory ordinal to a case number from 1 to 3 for switch statements; the table is
 * filled once when the class loads.
 */
package app.ui;

public final class CategorySwitchMap
{
    public static final int[] $SwitchMap$app$ui$Category;
    
    static
    {
        $SwitchMap$app$ui$Category = new int[RootCategory.values().length];
        $SwitchMap$app$ui$Category[RootCategory.SPENDINGS.ordinal()] = 1;
        $SwitchMap$app$ui$Category[RootCategory.INCOME.ordinal()] = 2;
        $SwitchMap$app$ui$Category[RootCategory.OUT_OF_BUDGET.ordinal()] = 3;
    }
}
