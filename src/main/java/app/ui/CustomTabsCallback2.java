package app.ui;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Receives connection and disconnection events from CustomTabsConnection.
 */
public interface CustomTabsCallback2 {
    void onTabsConnected(CustomTabsClient client);
    void onTabsDisconnected();

}
