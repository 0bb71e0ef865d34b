/*
 * One row of a PagingRecyclerAdapter list: a view type, a payload and per-row flags. The three
 * constants are the view types the adapter checks for content, load-error and loading rows.
 */
package app.ui;

public class PagingItem {

    static final public int VIEW_TYPE_CONTENT = -1500;
    static final public int VIEW_TYPE_LOAD_ERROR = -1502;
    static final public int VIEW_TYPE_LOADING = -1503;

    public Object payload;
    public int viewType;
    public boolean enabled = true;
    public Boolean selected = null;
    public boolean retryable = false;
    public boolean visible = true;

    public PagingItem(int viewType, Object payload, boolean retryable) {
        this.viewType = viewType;
        this.payload = payload;
        this.retryable = retryable;
    }
}
