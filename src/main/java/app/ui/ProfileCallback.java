/*
 * Service callback that receives loaded TradeOrder entries with a subject name, a date and an int.
 */
package app.ui;

import java.util.ArrayList;

public interface ProfileCallback extends ServiceCallback{
    void onOrdersLoaded(ArrayList<TradeOrder> tradeOrders, String subjectName, SmartDate minSubjectId, int a);
}
