/*
 * Push payload of type SECURITY that, besides the alert text, copies the usage, user id,
 * transaction id, random push value and route URL from the message data.
 */
package app.ui;

import java.util.Map;

public class SecurityNotification extends NotificationPayload {
    private static final String RANDOM_PUSH_KEY = "randomPush";
    private static final String ROUTE_URL = "routeUrl";
    private static final String TRANSACTION_ID_KEY = "transactionId";
    private static final String UNIQUE_ID_KEY = "userId";
    private static final String USAGE_KEY = "usage";
    private String randomPush;
    private String routeUrl;
    private String transactionId;
    private String uniqueId;
    private UsageType usage;

    public SecurityNotification() {
        setType(PushType.SECURITY);
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public void setUniqueId(String str) {
        this.uniqueId = str;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public void setTransactionId(String str) {
        this.transactionId = str;
    }

    public String getRandomPush() {
        return this.randomPush;
    }

    public void setRandomPush(String str) {
        this.randomPush = str;
    }

    public UsageType getUsage() {
        return this.usage;
    }

    public void setUsage(String str) {
        // Enum.valueOf is case-sensitive: only "mobile" or "website" succeed, any other name
        // throws IllegalArgumentException, and null throws NullPointerException.
        this.usage = UsageType.valueOf(str);
    }

    public String getRouteUrl() {
        return this.routeUrl;
    }

    public void setRouteUrl(String str) {
        this.routeUrl = str;
    }

    @Override
    public void fillWithExtras(Map<String, String> map) {
        super.fillWithExtras(map);
        // Usage is set only when its key exists, so an absent key keeps the previous value.
        if (map.containsKey(USAGE_KEY)) {
            setUsage(map.get(USAGE_KEY));
        }
        // These setters always run, so a key missing from the map overwrites its field with null;
        // "userId" equals UNIQUE_ID_KEY.
        setUniqueId(map.get("userId"));
        setTransactionId(map.get("transactionId"));
        setRandomPush(map.get(RANDOM_PUSH_KEY));
        setRouteUrl(map.get(ROUTE_URL));
    }

    public enum UsageType {
        mobile,
        website
    }
}
