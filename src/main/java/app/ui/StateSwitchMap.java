/*
 * Lookup tables mapping enum ordinals to small case numbers for switch statements. In the
 * ActionType table SUBMIT_HINT gives 1 and SUBMIT_FINAL 2; in the TabLoadState table ERROR gives 1
 * and LOADING 2. Every other constant gives 0.
 */
package app.ui;

public final class StateSwitchMap {
    /**
     * Sized by values().length, so any constant not set below reads as 0.
     */
    public static final int[] $SwitchMap$app$ui$Action$ActionType = new int[Action.ActionType.values().length];
    public static final int[] $SwitchMap$app$ui$TabsFragment$TabLoadState;

    static {
        $SwitchMap$app$ui$Action$ActionType[Action.ActionType.SUBMIT_HINT.ordinal()] = 1;
        $SwitchMap$app$ui$Action$ActionType[Action.ActionType.SUBMIT_FINAL.ordinal()] = 2;
        $SwitchMap$app$ui$TabsFragment$TabLoadState = new int[TabsFragment.TabLoadState.values().length];
        $SwitchMap$app$ui$TabsFragment$TabLoadState[TabsFragment.TabLoadState.ERROR.ordinal()] = 1;
        $SwitchMap$app$ui$TabsFragment$TabLoadState[TabsFragment.TabLoadState.LOADING.ordinal()] = 2;
    }
}
