/*
 * Firebase messaging base that passes each message's data map to track, or null when the message
 * is null, and answers a new token by calling reset without using the token.
 */
package app.ui;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public abstract class BaseMessagingService extends FirebaseMessagingService implements AnalyticsTracker2 {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map map = null;
        if (remoteMessage != null) {
            map = remoteMessage.getData();
        }
        track(map);
    }

    @Override
    public void onNewToken(String str) {
        reset();
    }
}
