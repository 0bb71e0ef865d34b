/*
 * Dialog callback that also supplies item views for a list dialog and receives the selected item.
 */
package app.ui;

public interface ListDialogCallback extends DialogCallback {
    BaseItemView getItemSource();
    void onItemSelected(Object item, ListDialogFragment listDialogFragment);
}
