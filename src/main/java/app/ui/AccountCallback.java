package app.ui;

/**
 * Callback that receives a single TradeOrder through onAccount.
 */
public interface AccountCallback extends ServiceCallback {
    void onAccount(TradeOrder tradeOrder);
}
