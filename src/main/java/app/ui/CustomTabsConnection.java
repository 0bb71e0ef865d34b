/*
 * Forwards Custom Tabs service connect and disconnect events to a CustomTabsConnectionListener if
 * that listener is still reachable. The listener is held only through a WeakReference, so this
 * connection does not keep it alive. Once the listener is collected, events are dropped silently.
 */
package app.ui;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class CustomTabsConnection extends CustomTabsServiceConnection {
    private final WeakReference<CustomTabsConnectionListener> listenerRef;

    public CustomTabsConnection(CustomTabsConnectionListener callback) {
        // A null callback throws here, before any reference is stored.
        Intrinsics.checkNotNullParameter(callback, "");
        listenerRef = new WeakReference<>(callback);
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        Intrinsics.checkNotNullParameter(componentName, "");
        Intrinsics.checkNotNullParameter(customTabsClient, "");
        // get() returns null after the listener has been garbage collected, hence the check before
        // forwarding.
        CustomTabsConnectionListener customTabsCallback2 = listenerRef.get();
        if (customTabsCallback2!= null) {
            customTabsCallback2.onTabsConnected(customTabsClient);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "");
        CustomTabsConnectionListener callback = listenerRef.get();
        if (callback != null) {
            callback.onTabsDisconnected();
        }
    }
}
