/*
 * Broadcast receiver that forwards each broadcast to onUserUnlocked only while the session reports
 * authentication; other broadcasts are ignored.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class UnlockedReceiver extends BroadcastReceiver {
    public abstract void onUserUnlocked();

    public void onReceive(Context context, Intent intent) {
        if (SessionManager.Companion.isAuthenticated()) {
            onUserUnlocked();
        }
    }
}
