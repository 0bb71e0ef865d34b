package app.ui;

import java.io.Serializable;

/** One account offered for an order (TradeOrder.listAccounts); no screen reads a member of it yet. */
public class AccountItem implements Serializable {
}
