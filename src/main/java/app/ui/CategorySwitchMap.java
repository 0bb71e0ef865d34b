package app.ui;

public final class CategorySwitchMap
{
    public static final int[] $SwitchMap$app$ui$Category;
    
    static
    {
        $SwitchMap$app$ui$Category = new int[Category.values().length];
        $SwitchMap$app$ui$Category[Category.SPENDINGS.ordinal()] = 1;
        $SwitchMap$app$ui$Category[Category.INCOME.ordinal()] = 2;
        $SwitchMap$app$ui$Category[Category.OUT_OF_BUDGET.ordinal()] = 3;
    }
}
