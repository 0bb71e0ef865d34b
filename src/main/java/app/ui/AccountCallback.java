package app.ui;

/**
 * Callback that receives a single TradeOrder through onOrderUpdated.
 */
public interface AccountCallback extends ServiceCallback {
    void onOrderUpdated(TradeOrder tradeOrder);
}
