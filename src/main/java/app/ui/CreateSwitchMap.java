/*
 * Holds two enum ordinal tables for RuleFragment.RuleMode. In both, only CREATE maps to 1, and
 * every other mode keeps the default 0.
 */
package app.ui;

// Ordinal-to-case tables used by enum switches
public final class CreateSwitchMap {
    public static final int[] MODE_SWITCH_MAP = new int[RuleFragment.RuleMode.values().length];
    public static final int[] OTHER_MODE_SWITCH_MAP;

    static {
        MODE_SWITCH_MAP[RuleFragment.RuleMode.CREATE.ordinal()] = 1;
        OTHER_MODE_SWITCH_MAP = new int[RuleFragment.RuleMode.values().length];
        OTHER_MODE_SWITCH_MAP[RuleFragment.RuleMode.CREATE.ordinal()] = 1;
    }
}
