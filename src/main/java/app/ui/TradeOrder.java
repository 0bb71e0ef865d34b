/*
 * Holds a trade order's fields together with the choice lists that go with it, as a Serializable
 * object with public fields. The no-argument constructor sets a fixed starting state, and the
 * four-argument constructor reuses it before filling in the ISIN code, trading place and
 * direction. isDisplayable checks that date, name and quantity are all set, and toString gives a
 * short text of a few fields.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TradeOrder implements Serializable {
    public String account_name;
    public String accountNumber;
    public String alreadynumber;
    public String amount;
    public String book;
    public boolean canceable;
    public Iban cashAccount;
    public String currency;
    public String currency_nominal;
    public SmartDate date;
    public SmartDate date_msg;
    public String direction;
    public String disclamer;
    public String error;
    public Amount estimatedNetAmount;
    public SmartDate executionDate;
    public SmartDate executionTime;
    public boolean flag_nominal_amount;
    public String forcing;

    public String isinCode;
    public String label;
    public Amount limit;
    public List<AccountItem> listAccounts;
    public List<LabeledValue> listDirection;
    public List<LabelledPosition> listMarket;
    public List<LimitItem> listModality;
    public List<SelectOption> listNotification;
    public List<LabeledValue> listTradingPlace;
    public List<Quote> listValidity;
    public String market;
    public String modality;
    public String name;
    public Money2 nominal_amount;
    public String notification;
    public String numberOrder;
    public boolean pending;
    public double price;
    public String priceCurrency;
    public Amount quantity;
    public String ref;
    public String securityAccount;
    public String species_number;
    public String status;
    public String status_flag;
    public String step;
    public Amount stoplimit;
    public SmartDate time;
    public String tradingPlace;
    public String tradingPlaceLabel;
    public String type;
    public SmartDate validity;

    /**
     * Every list starts empty rather than null. quantity, limit and stoplimit start as Amount(""),
     * alreadynumber as "0" and error as an empty string; the rest are set to null, false or 0.
     * Fields not assigned here, such as canceable, pending, cashAccount and tradingPlaceLabel,
     * keep their Java defaults.
     */
    public TradeOrder() {
        this.listModality = new ArrayList();
        this.listValidity = new ArrayList();
        this.listDirection = new ArrayList();
        this.listMarket = new ArrayList();
        this.listTradingPlace = new ArrayList();
        this.listNotification = new ArrayList();
        this.listAccounts = new ArrayList();
        this.type = null;
        this.name = null;
        this.account_name = null;
        this.isinCode = null;
        this.status = null;
        this.ref = null;
        this.book = null;
        this.quantity = new Amount("");
        this.label = null;
        this.date = null;
        this.price = 0.0d;
        this.priceCurrency = null;
        this.time = null;
        this.accountNumber = null;
        this.executionDate = null;
        this.executionTime = null;
        this.securityAccount = null;
        this.tradingPlace = null;
        this.direction = null;
        this.modality = null;
        this.limit = new Amount("");
        this.stoplimit = new Amount("");
        this.market = null;
        this.validity = null;
        this.notification = null;
        this.forcing = null;
        this.step = null;
        this.alreadynumber = "0";
        this.species_number = null;
        this.flag_nominal_amount = false;
        this.nominal_amount = null;
        this.currency_nominal = null;
        this.amount = null;
        this.numberOrder = null;
        this.date_msg = null;
        this.error = "";
    }

    public TradeOrder(String isinCode, String tradingPlace, String tradingPlaceLabel, String direction) {
        // Calling this() first applies every default, so the four values set after it are the only
        // differences.
        this();
        this.isinCode = isinCode;
        this.tradingPlace = tradingPlace;
        this.tradingPlaceLabel = tradingPlaceLabel;
        this.direction = direction;
    }

    public boolean isDisplayable() {
        // quantity starts non-null, so a new order fails this check only because date and name are
        // null by default.
        return (this.date == null || this.name == null || this.quantity == null) ? false : true;
    }

    public String toString() {
        // The labels after status have no equals sign: status OK and ref R1 give "status=OK\n
        // refR1\n label...". price prints as a double, for example 0.0.
        return new StringBuilder().append("status=").append(this.status).append("\n ref").append(this.ref).append("\n label").append(this.label).append("\n name").append(this.name).append("\n price").append(this.price).toString();
    }
}
