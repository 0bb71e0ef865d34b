/*
 * Push payload of type NOMO that turns the message data into a link to open and an optional
 * function code.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class SpidNotification extends NotificationPayload {
    private static final String AUTHENTICATED_KEY = "needs_authentication";
    private static final String FUNCTION_CODE_KEY = "function_code";
    private static final String PARAMETERS_KEY = "parameters";
    private static final String SPID_LINK_KEY = "spid_link";
    private String functionCode;
    private LinkItem spidLink;

    public SpidNotification() {
        setType(PushType.NOMO);
    }

    public final String getFunctionCode() {
        // Null is returned as "", so callers never see null.
        String str = this.functionCode;
        return str == null ? "" : str;
    }

    public final LinkItem getSpidLink() {
        return this.spidLink;
    }

    @Override
    public final void fillWithExtras(Map<String, String> map) {
        super.fillWithExtras(map);
        if (map.containsKey(SPID_LINK_KEY)) {
            // The link is relative; its parameters are parsed from the "parameters" JSON into a
            // HashMap by the shared Gson instance.
            this.spidLink = new LinkItem(map.get(SPID_LINK_KEY), LinkItem.LinkType.RELATIVE);
            if (map.containsKey(PARAMETERS_KEY)) {
                this.spidLink.setParameters(ResponseParser.getGson().fromJson(String.valueOf(map.get(PARAMETERS_KEY)), HashMap.class));
            }
            // Boolean.valueOf returns true only for "true", ignoring case; a missing or different
            // value leaves the link without prerequisites.
            if (Boolean.valueOf(map.get(AUTHENTICATED_KEY)).booleanValue()) {
                Prerequisites prerequisites = new Prerequisites();
                prerequisites.setAuthenticated(true);
                this.spidLink.setPrerequisites(prerequisites);
            }
        } else {
            // Without spid_link the payload falls back to a native link to the home destination,
            // so spidLink is never null after this call.
            this.spidLink = new LinkItem(Destination.HOME.getScheme(), LinkItem.LinkType.NATIVE);
        }
        // The function code is overwritten only when its key is present, so any earlier value is
        // kept otherwise.
        if (map.containsKey(FUNCTION_CODE_KEY)) {
            this.functionCode = map.get(FUNCTION_CODE_KEY);
        }
    }
}
