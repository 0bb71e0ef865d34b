package app.ui;

/**
 * Supplies item views by position and binds an item and its page item to a holder.
 */
public interface Binder {
    public BaseItemView getItem2 (int position);
    public void bindItem (Object item, PagingViewHolder holder, PagingItem pagedItem);
    /** An action a cell hands on (a chat cell's choice, feedback or resend); lists without actions ignore it. */
    public default void onAction (Object action, PagingViewHolder holder, PagingItem pagedItem) {}
}
