package app.ui;

public final class StateSwitchMap {
    public static final int[] $SwitchMap$o$Ly$aUx = new int[Action.ActionType.values().length];
    public static final int[] $SwitchMap$o$nz$aux;

    static {
        $SwitchMap$o$Ly$aUx[Action.ActionType.SUBMIT_HINT.ordinal()] = 1;
        $SwitchMap$o$Ly$aUx[Action.ActionType.SUBMIT_FINAL.ordinal()] = 2;
        $SwitchMap$o$nz$aux = new int[TabsFragment.TabLoadState.values().length];
        $SwitchMap$o$nz$aux[TabsFragment.TabLoadState.ERROR.ordinal()] = 1;
        $SwitchMap$o$nz$aux[TabsFragment.TabLoadState.LOADING.ordinal()] = 2;
    }
}
