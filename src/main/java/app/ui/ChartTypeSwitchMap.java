/*
 * Maps each ChartItem.ChartType ordinal to a case number: PIE to 1, LINE to 2, and any other
 * constant to 0.
 */
package app.ui;

public final class ChartTypeSwitchMap {
    public static final int[] $SwitchMap$o$ChartConfig$ChartType = new int[ChartItem.ChartType.values().length];

    static {
        $SwitchMap$o$ChartConfig$ChartType[ChartItem.ChartType.PIE.ordinal()] = 1;
        $SwitchMap$o$ChartConfig$ChartType[ChartItem.ChartType.LINE.ordinal()] = 2;
    }
}
