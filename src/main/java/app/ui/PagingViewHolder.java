/*
 * ViewHolder that keeps the BaseItemView in contentView, used either as its own itemView or
 * wrapped in a new FrameLayout when wrapContainer is true.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class PagingViewHolder extends RecyclerView.ViewHolder {
   public BaseItemView contentView;

   public PagingViewHolder(BaseItemView view, final PagingRecyclerAdapter adapter, boolean wrapContainer) {
      super(wrapContainer ? new FrameLayout(view.getContext()) : view);
      if (wrapContainer) {
         // The wrapper's params come from the adapter's RecyclerView layout manager, so the
         // recycler must already have one attached.
         this.itemView.setLayoutParams(adapter.recyclerView.getLayoutManager().generateLayoutParams(new ViewGroup.LayoutParams(-1, -2)));
         ((FrameLayout)this.itemView).addView(view);
      }

      this.contentView = view;
   }
}
