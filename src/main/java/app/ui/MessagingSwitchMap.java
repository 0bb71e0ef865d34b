/*
 * Numbers the messaging cases for four enum switches. Among destinations, NEW_MESSAGE is 1 and
 * MESSAGING is 2; the feature event, feature target and analytics event tables each mark a single
 * constant as 1. All other constants stay 0 and take the default branch.
 */
package app.ui;

// Ordinal-to-case tables used by enum switches
public final class MessagingSwitchMap {
    public static final int[] DESTINATION_SWITCH_MAP = new int[Destination.values().length];
    public static final int[] FEATURE_EVENT_SWITCH_MAP;
    public static final int[] FEATURE_TARGET_SWITCH_MAP;
    public static final int[] ANALYTICS_EVENT_SWITCH_MAP;

    static {
        DESTINATION_SWITCH_MAP[Destination.NEW_MESSAGE.ordinal()] = 1;
        DESTINATION_SWITCH_MAP[Destination.MESSAGING.ordinal()] = 2;
        FEATURE_EVENT_SWITCH_MAP = new int[FeatureEvent.values().length];
        FEATURE_EVENT_SWITCH_MAP[FeatureEvent.MAILBOX_LAST_UNREAD_MAIL.ordinal()] = 1;
        FEATURE_TARGET_SWITCH_MAP = new int[FeatureTarget.values().length];
        FEATURE_TARGET_SWITCH_MAP[FeatureTarget.MAILBOX_ADVISOR_FRAGMENT.ordinal()] = 1;
        ANALYTICS_EVENT_SWITCH_MAP = new int[AccountAnalyticsEvent.values().length];
        ANALYTICS_EVENT_SWITCH_MAP[AccountAnalyticsEvent.CLEAN_CACHE.ordinal()] = 1;
    }
}
