/*
 * Service callback that receives listed securities, an account summary and portfolio positions
 * together.
 */
package app.ui;

import java.util.ArrayList;

public interface SettingsCallback extends ServiceCallback {
    void onSettings(ArrayList<ListedSecurity> accountOperations, AccountSummary accountSummary, ArrayList<PortfolioPosition> portfolioPositions);
}
