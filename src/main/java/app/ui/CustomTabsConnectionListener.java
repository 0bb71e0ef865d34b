/*
 * Receives the Custom Tabs client on connection, and notice of disconnection.
 */
package app.ui;

import androidx.browser.customtabs.CustomTabsClient;

public interface CustomTabsConnectionListener {
    void onTabsConnected(CustomTabsClient client);
    void onTabsDisconnected();

}
