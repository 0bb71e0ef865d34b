/*
 * Service callback that receives ItemLists through onResult.
 */
package app.ui;

public interface ItemListsListener extends ServiceCallback {
    void onResult(ItemLists lists);
}
