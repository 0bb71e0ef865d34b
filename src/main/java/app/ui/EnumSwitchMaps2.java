package app.ui;

/**
 * Maps enum ordinals to fixed case numbers 1–4 for switch statements. Reordering the enums
 * therefore keeps the same case, and constants not listed here map to 0.
 */
public final class EnumSwitchMaps2 {
    public static final int[] $SwitchMap$o$ChartGestureHandler$Gesture = new int[ChartGestureHandler.Gesture.values().length];
    public static final int[] $SwitchMap$o$ChartConfig$ValueColor;

    static {
        $SwitchMap$o$ChartGestureHandler$Gesture[ChartGestureHandler.Gesture.DRAG.ordinal()] = 1;
        $SwitchMap$o$ChartGestureHandler$Gesture[ChartGestureHandler.Gesture.ZOOM.ordinal()] = 2;
        $SwitchMap$o$ChartGestureHandler$Gesture[ChartGestureHandler.Gesture.SELECT.ordinal()] = 3;
        $SwitchMap$o$ChartGestureHandler$Gesture[ChartGestureHandler.Gesture.ALL.ordinal()] = 4;
        $SwitchMap$o$ChartConfig$ValueColor = new int[ChartConfig.ValueColor.values().length];
        $SwitchMap$o$ChartConfig$ValueColor[ChartConfig.ValueColor.POSITIVE.ordinal()] = 1;
        $SwitchMap$o$ChartConfig$ValueColor[ChartConfig.ValueColor.NEGATIVE.ordinal()] = 2;
        $SwitchMap$o$ChartConfig$ValueColor[ChartConfig.ValueColor.WARNING.ordinal()] = 3;
        $SwitchMap$o$ChartConfig$ValueColor[ChartConfig.ValueColor.AUTO.ordinal()] = 4;
    }
}
