/*
 * Numbers TabType constants for switches: INCOME is 1, SPENDINGS is 2, and any other tab type
 * stays 0.
 */
package app.ui;

// Ordinal-to-case table used by enum switches
public final class FlowTypeSwitchMap {
    public static final int[] FLOW_TYPE_SWITCH_MAP = new int[TabType.values().length];

    static {
        FLOW_TYPE_SWITCH_MAP[TabType.INCOME.ordinal()] = 1;
        FLOW_TYPE_SWITCH_MAP[TabType.SPENDINGS.ordinal()] = 2;
    }
}
