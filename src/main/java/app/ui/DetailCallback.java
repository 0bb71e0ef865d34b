/*
 * Service callback that receives a TradeOrder plus a title, a subject number and a subject text.
 */
package app.ui;

public interface DetailCallback extends ServiceCallback {
  void onDetail(TradeOrder tradeOrder, String title, int subjectNumber, String subjectText);
}
