/*
 * Maps each BBTagType ordinal to a fixed case number from 1 to 8, so code can switch on the number
 * instead of the constant. The numbers follow their own order, not the enum's declaration order.
 */
package app.ui;

public final class BBTagSwitchMap
{
    public static final int[] $SwitchMap$o$BBCodeParser$BBTagType = new int[BBCodeParser.BBTagType.values().length];

    /**
     * Example: BOLD is declared fifth, so its ordinal is 4, and it gets case 2. Sizing the array
     * from values() keeps it in step with the enum; any constant not listed here would stay 0.
     */
    static
    {
        $SwitchMap$o$BBCodeParser$BBTagType[BBCodeParser.BBTagType.EMPHASIS.ordinal()] = 1;
        $SwitchMap$o$BBCodeParser$BBTagType[BBCodeParser.BBTagType.BOLD.ordinal()] = 2;
        $SwitchMap$o$BBCodeParser$BBTagType[BBCodeParser.BBTagType.COLOR.ordinal()] = 3;
        $SwitchMap$o$BBCodeParser$BBTagType[BBCodeParser.BBTagType.STRONG.ordinal()] = 4;
        $SwitchMap$o$BBCodeParser$BBTagType[BBCodeParser.BBTagType.ALERT.ordinal()] = 5;
        $SwitchMap$o$BBCodeParser$BBTagType[BBCodeParser.BBTagType.IMAGE.ordinal()] = 6;
        $SwitchMap$o$BBCodeParser$BBTagType[BBCodeParser.BBTagType.ITALICIZED.ordinal()] = 7;
        $SwitchMap$o$BBCodeParser$BBTagType[BBCodeParser.BBTagType.UNDERLINED.ordinal()] = 8;
    }
}
