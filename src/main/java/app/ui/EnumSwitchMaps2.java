/*
 * Holds two ordinal-to-case tables. One numbers ChartSpec.ChartInteraction DRAG, ZOOM, SELECT and
 * ALL as 1 to 4. The other numbers ChartItem.ChartTone POSITIVE, NEGATIVE, WARNING and AUTO as 1
 * to 4.
 */
package app.ui;

public final class EnumSwitchMaps2 {
    public static final int[] $SwitchMap$o$ChartGestureHandler$Gesture = new int[ChartSpec.ChartInteraction.values().length];
    public static final int[] $SwitchMap$o$ChartConfig$ValueColor;

    static {
        $SwitchMap$o$ChartGestureHandler$Gesture[ChartSpec.ChartInteraction.DRAG.ordinal()] = 1;
        $SwitchMap$o$ChartGestureHandler$Gesture[ChartSpec.ChartInteraction.ZOOM.ordinal()] = 2;
        $SwitchMap$o$ChartGestureHandler$Gesture[ChartSpec.ChartInteraction.SELECT.ordinal()] = 3;
        $SwitchMap$o$ChartGestureHandler$Gesture[ChartSpec.ChartInteraction.ALL.ordinal()] = 4;
        // Sized from the tone enum's own values, not the interaction enum's; any ordinal not set
        // here reads as 0.
        $SwitchMap$o$ChartConfig$ValueColor = new int[ChartItem.ChartTone.values().length];
        $SwitchMap$o$ChartConfig$ValueColor[ChartItem.ChartTone.POSITIVE.ordinal()] = 1;
        $SwitchMap$o$ChartConfig$ValueColor[ChartItem.ChartTone.NEGATIVE.ordinal()] = 2;
        $SwitchMap$o$ChartConfig$ValueColor[ChartItem.ChartTone.WARNING.ordinal()] = 3;
        $SwitchMap$o$ChartConfig$ValueColor[ChartItem.ChartTone.AUTO.ordinal()] = 4;
    }
}
