/*
 * Maps the PeriodType ordinals of ONE_MONTH and THREE_MONTHS to case numbers 1 and 2; all other
 * constants stay 0.
 */
package app.ui;

public final class PeriodSwitchMap
{
    public static final int[] $SwitchMap$app$ui$Period;
    
    static
    {
        $SwitchMap$app$ui$Period = new int[PeriodType.values().length];
        $SwitchMap$app$ui$Period[PeriodType.ONE_MONTH.ordinal()] = 1;
        $SwitchMap$app$ui$Period[PeriodType.THREE_MONTHS.ordinal()] = 2;
    }
}
