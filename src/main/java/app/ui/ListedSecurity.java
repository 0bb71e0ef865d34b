package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A listed security (share, fund, index) as the brokerage screens pass it around: its ISIN code,
 * market place and display flags. The members the login-path screens read; the brokerage parsers
 * fill more of them.
 */
public class ListedSecurity implements Serializable {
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

    /** Quote detail (SecurityDetailParser). */
    public String source;
    public String currency;
    public String security_type;
    public String url_intraday;
    public String deposit_place;
    public String flag_pea;
    public String flag_real_time_button;
    public String warning_cost;
    public String warning_cost_text;
    public SmartDate date;
    public SmartDate time;
    public SmartDate date_msg;
    public SmartDate last_operation_date;
    public double last_price;
    public String last_price_nd;
    public double plus_up_quote;
    public String plus_up_quote_nd;
    public double plus_down_quote;
    public String plus_down_quote_nd;
    public Amount previous_open_quote;
    public Amount net_asset_value;
    public Amount variation_tracking;
    public Amount lowestYear;
    public Amount highestYear;
    public boolean flag_buy;
    public boolean flag_sell;
    public boolean flag_palmares;
    public boolean flag_composition;
    public boolean flag_nominal_amount;
    /** Order book lines: three columns each, as the parser reads them. */
    public ArrayList<String[]> buyList = new ArrayList<>();
    public ArrayList<String[]> sellList = new ArrayList<>();
    public ArrayList<String[]> lastList = new ArrayList<>();

    /** Portfolio line (PortfolioParser, SecurityListParser). */
    public double last_quote;
    public String last_quote_nd;
    public String last_quote_currency;
    public Amount day_before_variation;
    public Amount nominal;
    public Money2 nominal_amount;
    public String unit;
    public SmartDate maturity;
    public Rate interest;
    public SmartDate lastQuoteDate;
    public SmartDate lastQuoteTime;
    public String flagSRD;
    public boolean isSRD;
    public String form;
    public Money2 value_in_eur;
    public Amount value_in_prct;
    public Money2 unit_cost_price;
    public Amount gain_lost_eur;
    public Amount gain_lost_prct;
}
