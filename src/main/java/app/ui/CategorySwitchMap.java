package app.ui;

public final class CategorySwitchMap
{
    public static final int[] $SwitchMap$app$ui$Category;
    
    static
    {
        $SwitchMap$app$ui$Category = new int[CategoryType2.values().length];
        $SwitchMap$app$ui$Category[CategoryType2.SPENDINGS.ordinal()] = 1;
        $SwitchMap$app$ui$Category[CategoryType2.INCOME.ordinal()] = 2;
        $SwitchMap$app$ui$Category[CategoryType2.OUT_OF_BUDGET.ordinal()] = 3;
    }
}
