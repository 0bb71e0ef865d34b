package app.ui;

// Ordinal-to-case table used by enum switches
public final class FlowTypeSwitchMap {
    /**
     * INCOME gets label 1 and SPENDINGS label 2. Any other flow type stays 0.
     */
    public static final int[] FLOW_TYPE_SWITCH_MAP = new int[FlowType.values().length];

    static {
        FLOW_TYPE_SWITCH_MAP[FlowType.INCOME.ordinal()] = 1;
        FLOW_TYPE_SWITCH_MAP[FlowType.SPENDINGS.ordinal()] = 2;
    }
}
