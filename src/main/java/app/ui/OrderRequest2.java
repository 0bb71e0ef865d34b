package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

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
    /** Filled by SecurityDetailParser (quote and order-book page) and SecurityListParser. */
    public String source;
    public SmartDate time;
    public SmartDate date;
    public SmartDate date_msg;
    public double last_price;
    public String last_price_nd;
    public String currency;
    public Amount previous_open_quote;
    public Amount net_asset_value;
    public double plus_up_quote;
    public String plus_up_quote_nd;
    public double plus_down_quote;
    public String plus_down_quote_nd;
    public Amount highestYear;
    public Amount lowestYear;
    public Amount variation_tracking;
    public String security_type;
    public String url_intraday;
    public String flag_pea;
    public boolean flag_buy;
    public boolean flag_sell;
    public boolean flag_composition;
    public boolean flag_palmares;
    public String flag_real_time_button;
    public String warning_cost;
    public String warning_cost_text;
    /** Order-book lines (sell, buy) and last transactions, one String[] of cells each. */
    public ArrayList<String[]> sellList = new ArrayList<String[]>();
    public ArrayList<String[]> buyList = new ArrayList<String[]>();
    public ArrayList<String[]> lastList = new ArrayList<String[]>();
}
