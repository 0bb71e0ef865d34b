package app.ui;

import java.io.Serializable;

/**
 * A listed security (share, fund, index) as the brokerage screens pass it around: its ISIN code,
 * market place and display flags. The members the login-path screens read; the brokerage parsers
 * fill more of them.
 */
public class OrderRequest2 implements Serializable {
    public String isinCode;
    public String trading_place;
    public String trading_place_label;
    public String name;
    /** True for a market index, which has its own detail layout. */
    public boolean flag_is_indice;
    /** The real-time quote flag, sent as is with the detail request. */
    public String flag_real_time;
    /** Set once the detail request has filled this security. */
    public boolean isDetailed;
    /** The quantity held, as the portfolio gives it (a fund's or a share's nominal, or "ND"). */
    public Amount nominal;
    /** When true, nominal_amount (an amount rather than a quantity) is shown. */
    public boolean flag_nominal_amount;
    public Money2 nominal_amount;
    /** The position's value in euros. */
    public Money2 value_in_eur;
}
