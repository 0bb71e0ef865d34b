/*
 * Serializable holder of a security number, total value and gain or loss.
 */
package app.ui;

import java.io.Serializable;

public class AccountSummary implements Serializable {
    public String securityNumber = null;
    public Money2 totalValue = null;
    public Amount totalGainLost = null;
}
