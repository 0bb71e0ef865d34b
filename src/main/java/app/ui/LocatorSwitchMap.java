/*
 * Numbers the locator cases: BRANCH_DETAIL is 1 and LOCATOR is 2 in the destination table, and
 * LOCATOR_ACTIVITY is 1 in the target table. All other constants stay 0.
 */
package app.ui;

// Ordinal-to-case tables used by enum switches
public final class LocatorSwitchMap {
    public static final int[] DESTINATION_SWITCH_MAP = new int[Destination.values().length];
    public static final int[] FEATURE_TARGET_SWITCH_MAP;

    static {
        DESTINATION_SWITCH_MAP[Destination.BRANCH_DETAIL.ordinal()] = 1;
        DESTINATION_SWITCH_MAP[Destination.LOCATOR.ordinal()] = 2;
        FEATURE_TARGET_SWITCH_MAP = new int[FeatureTarget.values().length];
        FEATURE_TARGET_SWITCH_MAP[FeatureTarget.LOCATOR_ACTIVITY.ordinal()] = 1;
    }
}
