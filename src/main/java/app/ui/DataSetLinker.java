package app.ui;

import java.util.ArrayList;

/**
 * Relinks a RecyclerDetailItem to a new row list: the item keeps it for its next bind and, once
 * bound, its adapter shows it at once.
 */
public final class DataSetLinker {
    private final RecyclerDetailItem item;

    public DataSetLinker(RecyclerDetailItem item) {
        this.item = item;
    }

    public void linkDataSet(ArrayList<PagingItem> rows, boolean notify) {
        item.items = rows;
        if (item.adapter != null) {
            item.adapter.setItems(rows, notify);
        }
    }
}
