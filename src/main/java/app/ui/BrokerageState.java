package app.ui;

import android.content.Intent;

import java.util.ArrayList;

/**
 * The brokerage screens' shared state: one instance (created by the first screen that needs it)
 * holds what one screen chose for the next (news pages, the ranking search, the chosen index).
 */
public class BrokerageState {

    public static BrokerageState instance;

    /** Text news pages and their categories, and the index of the page shown first. */
    public NewsCategories launcher;
    public int state;
    /** Code of the chosen news category, -1 until one is chosen. */
    public int requestCode = -1;

    /** Video news pages and the index of the video shown first. */
    public MarketVideo news;
    public int selectedIndex;

    /** Ranking search: chosen market, chosen comparison, the comparisons offered, the pages merged. */
    public RankingEntry current;
    public RankingEntry next;
    public ArrayList<RankingEntry> queue;
    public FieldSpec resolver;

    /** The chosen instrument: the index the quote screens read when "isIndice" is set, the security whose ranking is shown. */
    public ListedSecurity listener;

    public static void reportActivityNotFound(Exception e, Intent intent) {
        Logs.Companion.reportActivityNotFound(e, intent);
    }
}
