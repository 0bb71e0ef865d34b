package app.ui;

public final class ActionSwitchMap2 {
    /**
     * Indexed by ChannelType2 ordinal: IN_APP gives 1, WEB gives 2, other channels 0.
     */
    public static final int[] $SwitchMap$o$ns = new int[ChannelType2.values().length];

    static {
        $SwitchMap$o$ns[ChannelType2.IN_APP.ordinal()] = 1;
        $SwitchMap$o$ns[ChannelType2.WEB.ordinal()] = 2;
    }
}
