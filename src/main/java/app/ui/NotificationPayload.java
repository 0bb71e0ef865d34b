/*
 * Base push payload holding a type and an alert text. Subclasses set the type in their
 * constructors and extend fillWithExtras to copy more keys from the message data map.
 */
package app.ui;

import java.io.Serializable;
import java.util.Map;

public class NotificationPayload implements Serializable {
    private static final String ALERT_ID_KEY = "alert";
    public static final String TYPE_ID_KEY = "type";
    private String alertText;
    private PushType type;

    public PushType getType() {
        return this.type;
    }

    public void setType(PushType pushType) {
        this.type = pushType;
    }

    public String getAlertText() {
        return this.alertText;
    }

    public void setAlertText(String str) {
        this.alertText = str;
    }

    public void fillWithExtras(Map<String, String> map) {
        // A missing "alert" key stores null; a null map throws NullPointerException.
        setAlertText(map.get(ALERT_ID_KEY));
    }
}
