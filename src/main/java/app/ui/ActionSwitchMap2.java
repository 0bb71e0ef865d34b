package app.ui;

public final class ActionSwitchMap2 {
    /**
     * Indexed by LinkTarget ordinal: IN_APP gives 1, WEB gives 2, other targets 0.
     */
    public static final int[] $SwitchMap$o$ns = new int[LinkTarget.values().length];

    static {
        $SwitchMap$o$ns[LinkTarget.IN_APP.ordinal()] = 1;
        $SwitchMap$o$ns[LinkTarget.WEB.ordinal()] = 2;
    }
}
