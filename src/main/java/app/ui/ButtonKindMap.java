/*
 * A lookup table that turns each BaseItemFragment.ItemType ordinal into a fixed case number from 1
 * to 4, for switch statements over that enum.
 */
package app.ui;

public final class ButtonKindMap
{

    public static final int[] $SwitchMap$app$ui$SearchAdapter$ButtonKind;

    static
    {
        // Sized by values().length, so every ordinal is a valid index.
        $SwitchMap$app$ui$SearchAdapter$ButtonKind = new int[BaseItemFragment.ItemType.values().length];
        $SwitchMap$app$ui$SearchAdapter$ButtonKind[BaseItemFragment.ItemType.LEFT.ordinal()] = 1;
        $SwitchMap$app$ui$SearchAdapter$ButtonKind[BaseItemFragment.ItemType.RIGHT.ordinal()] = 2;
        $SwitchMap$app$ui$SearchAdapter$ButtonKind[BaseItemFragment.ItemType.SINGLE.ordinal()] = 3;
        $SwitchMap$app$ui$SearchAdapter$ButtonKind[BaseItemFragment.ItemType.MORE_BUTTON.ordinal()] = 4;
    }
}
