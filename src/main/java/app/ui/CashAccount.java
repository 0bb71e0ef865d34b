package app.ui;

import java.io.Serializable;

/** The cash account an order is booked on (TradeOrder.cashAccount); no screen reads a member of it yet. */
public class CashAccount implements Serializable {
}
