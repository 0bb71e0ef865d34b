/*
 * Builds four enum ordinal tables, for Destination, FeatureEvent, AccountAnalyticsEvent and
 * FeatureTarget. Each table numbers its enum's handled constants from 1 upward in the order
 * listed. Constants that are not listed keep the array default 0, so a switch reading these tables
 * sends them to its default case. Each array is sized by values().length, so every constant has a
 * slot, but a new constant that needs its own case must be given an entry here.
 */
package app.ui;

// Ordinal-to-case tables used by enum switches
public final class DeepLinkSwitchMaps {
    /**
     * Each table is allocated just before its entries are written, and the array length always
     * matches the enum's current constant count.
     */
    public static final int[] DESTINATION_SWITCH_MAP = new int[Destination.values().length];
    public static final int[] FEATURE_EVENT_SWITCH_MAP;
    public static final int[] ANALYTICS_EVENT_SWITCH_MAP;
    public static final int[] FEATURE_TARGET_SWITCH_MAP;

    static {
        DESTINATION_SWITCH_MAP[Destination.REFRESHPRC_HOME.ordinal()] = 1;
        DESTINATION_SWITCH_MAP[Destination.PFM_FILTERED_OPERATIONS.ordinal()] = 2;
        DESTINATION_SWITCH_MAP[Destination.REVOLVING_CREDIT.ordinal()] = 3;
        DESTINATION_SWITCH_MAP[Destination.LOAN_DETAILS.ordinal()] = 4;
        DESTINATION_SWITCH_MAP[Destination.ACCOUNT.ordinal()] = 5;
        DESTINATION_SWITCH_MAP[Destination.ETALIS.ordinal()] = 6;
        FEATURE_EVENT_SWITCH_MAP = new int[FeatureEvent.values().length];
        FEATURE_EVENT_SWITCH_MAP[FeatureEvent.PFM_PROFILE_ENTRY.ordinal()] = 1;
        FEATURE_EVENT_SWITCH_MAP[FeatureEvent.ACCOUNT_OPERATIONS_WITH_INFORMATION_NOTIFICATIONS.ordinal()] = 2;
        FEATURE_EVENT_SWITCH_MAP[FeatureEvent.PFM_NOTIFICATION.ordinal()] = 3;
        FEATURE_EVENT_SWITCH_MAP[FeatureEvent.PFM_INIT.ordinal()] = 4;
        FEATURE_EVENT_SWITCH_MAP[FeatureEvent.PFM_API_CONFIGURATION.ordinal()] = 5;
        FEATURE_EVENT_SWITCH_MAP[FeatureEvent.PFM_IS_IN_MAINTENANCE.ordinal()] = 6;
        FEATURE_EVENT_SWITCH_MAP[FeatureEvent.ACCOUNT_ETALIS_NOTIFICATION.ordinal()] = 7;
        // Numbering restarts at 1 in each table, so a case number means something only within the
        // table that produced it.
        ANALYTICS_EVENT_SWITCH_MAP = new int[AccountAnalyticsEvent.values().length];
        ANALYTICS_EVENT_SWITCH_MAP[AccountAnalyticsEvent.ACCOUNT_ON_OBSERVE_HOT_STREAM.ordinal()] = 1;
        ANALYTICS_EVENT_SWITCH_MAP[AccountAnalyticsEvent.ACCOUNT_ON_DISPOSE_HOT_STREAM.ordinal()] = 2;
        ANALYTICS_EVENT_SWITCH_MAP[AccountAnalyticsEvent.ACCOUNT_REFRESH_PRC.ordinal()] = 3;
        FEATURE_TARGET_SWITCH_MAP = new int[FeatureTarget.values().length];
        FEATURE_TARGET_SWITCH_MAP[FeatureTarget.CARD_ROOT_ACTIVITY.ordinal()] = 1;
        FEATURE_TARGET_SWITCH_MAP[FeatureTarget.PFM_SETTINGS_FRAGMENT.ordinal()] = 2;
        FEATURE_TARGET_SWITCH_MAP[FeatureTarget.ACCOUNT_WIDGET_FRAGMENT.ordinal()] = 3;
        FEATURE_TARGET_SWITCH_MAP[FeatureTarget.ACCOUNT_WIDGET_ITEM_FRAGMENT.ordinal()] = 4;
        FEATURE_TARGET_SWITCH_MAP[FeatureTarget.ACCOUNT_WIDGET_BO.ordinal()] = 5;
    }
}
