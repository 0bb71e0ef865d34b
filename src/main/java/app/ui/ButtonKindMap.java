package app.ui;

public final class ButtonKindMap
{

    public static final int[] $SwitchMap$app$ui$SearchAdapter$ButtonKind;

    static
    {
        $SwitchMap$app$ui$SearchAdapter$ButtonKind = new int[SearchAdapter.ButtonKind.values().length];
        $SwitchMap$app$ui$SearchAdapter$ButtonKind[SearchAdapter.ButtonKind.LEFT.ordinal()] = 1;
        $SwitchMap$app$ui$SearchAdapter$ButtonKind[SearchAdapter.ButtonKind.RIGHT.ordinal()] = 2;
        $SwitchMap$app$ui$SearchAdapter$ButtonKind[SearchAdapter.ButtonKind.SINGLE.ordinal()] = 3;
        $SwitchMap$app$ui$SearchAdapter$ButtonKind[SearchAdapter.ButtonKind.MORE_BUTTON.ordinal()] = 4;
    }
}
