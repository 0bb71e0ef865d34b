package app.ui;

public final class SecurityChannelSwitchMap {
    /**
     * Indexed by SecurityChannelType ordinal: IN_APP gives 1, WEB gives 2, other channels 0.
     */
    public static final int[] $SwitchMap$o$ns = new int[SecurityChannelType.values().length];

    static {
        $SwitchMap$o$ns[SecurityChannelType.IN_APP.ordinal()] = 1;
        $SwitchMap$o$ns[SecurityChannelType.WEB.ordinal()] = 2;
    }
}
