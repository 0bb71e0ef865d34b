package app.ui;

/**
 * Maps chart-type ordinals to fixed switch cases. Unlisted types map to 0.
 */
public final class ChartTypeSwitchMap {
    public static final int[] $SwitchMap$o$ChartConfig$ChartType = new int[ChartConfig.ChartType.values().length];

    static {
        $SwitchMap$o$ChartConfig$ChartType[ChartConfig.ChartType.PIE.ordinal()] = 1;
        $SwitchMap$o$ChartConfig$ChartType[ChartConfig.ChartType.LINE.ordinal()] = 2;
    }
}
