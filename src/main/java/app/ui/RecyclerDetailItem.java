/*
 * Detail row hosting a nested RecyclerView, horizontal by default, that shows the row's own
 * PagingItem list. The layout manager and adapter may be passed in, or are created on the first
 * bindViews, and are reused on later binds. When the adapter is created here, the row is its
 * binder, and getItem2 gives a KeyValueRowView for every view type.
 */
package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cic_prod.bad.R;

import java.util.ArrayList;

/**
 * RE ELEMENT
 * #recycler_view
 *     => Ajout d'un recyclerView défilable (liste horizontale par défaut).
 */
public final class RecyclerDetailItem extends BaseRow implements Binder {
 
    ArrayList<PagingItem> items;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Last RecyclerView this row was bound to, kept so the shared layout manager can be detached
     * from it.
     */
    private RecyclerView boundRecyclerView;
    public PagingRecyclerAdapter adapter;
    /** Made by the first caller that relinks the rows (MailboxItemView). */
    public DataSetLinker dataSetLinker;

    public RecyclerDetailItem(CharSequence title,
                        ArrayList<PagingItem> items,
                        RecyclerView.LayoutManager layoutManager,
                        PagingRecyclerAdapter adapter,
                        RecyclerView.ItemDecoration itemDecoration) {
        super(title, null, R.layout.item_detail_recycler_view);
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        this.items = items;
        this.itemDecoration = itemDecoration;
    }


    @Override
    public final void bindViews() {
        super.bindViews();

        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);

        if (this.layoutManager == null) {
            this.layoutManager = new LinearLayoutManager(AppContext.instance, LinearLayoutManager.HORIZONTAL, false);
        }
        // A LayoutManager can belong to only one RecyclerView at a time, so when the row is
        // rebound into a different view, the manager is first detached from the old one.
        if (this.boundRecyclerView != null && this.boundRecyclerView != recyclerView
                && this.boundRecyclerView.getLayoutManager() == this.layoutManager) {
            this.boundRecyclerView.setLayoutManager(null);
        }
        this.boundRecyclerView = recyclerView;
        recyclerView.setLayoutManager(this.layoutManager);

        if (this.adapter == null) {
            this.adapter = new PagingRecyclerAdapter(this);
        }
        recyclerView.setAdapter(this.adapter);

        if (this.itemDecoration != null) {
            recyclerView.addItemDecoration(this.itemDecoration);
        }

        if (this.adapter == null) {
            this.adapter = new PagingRecyclerAdapter(this);
        }
        this.adapter.setItems(items, true);
    }


    @Override
    public final void bindItem(Object item, PagingViewHolder cellData, PagingItem listItem) {

    }


    /**
     * The view type is ignored, so every cell is a key/value row.
     */
    @Override
    public final BaseItemView getItem2(int viewType) {
        return new KeyValueRowView(AppContext.instance);
    }


    public interface ResultCallback {

        public Renderer createRenderer(RenderContext context, BaseLayer layer);

    }
}
