/*
 * Maps ChannelType ordinals to switch case numbers, BRANCH to 1 and ATM to 2, and leaves every
 * other constant at 0.
 */
package app.ui;

public final class AtmBranchSwitchMap {
    public static final int[] WhenMappings = new int[ChannelType.values().length];

    static {
        WhenMappings[ChannelType.BRANCH.ordinal()] = 1;
        WhenMappings[ChannelType.ATM.ordinal()] = 2;
    }
}
