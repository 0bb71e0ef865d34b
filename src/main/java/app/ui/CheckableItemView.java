/*
 * Adds a checked state to BaseItemView. When the bound item implements Checkable, bind() stores
 * the Binder and reports the item's checked value to onCheckedChanged2 before the base binding
 * runs.
 */
package app.ui;

import android.content.Context;
import android.widget.Checkable;

public abstract class CheckableItemView extends BaseItemView {
   private Binder listener;

   public CheckableItemView(Context context) {
      super(context);
   }

   public CheckableItemView(Context context, int layoutId) {
      super(context, layoutId);
   }

   @Override
   public void bind(PagingItem item, PagingItem nextItem, PagingItem previousItem, PagingViewHolder holder, Binder listener) {
      if (this.isCheckable() && item instanceof Checkable) {
         this.listener = listener;
         this.onCheckedChanged2(((Checkable)item).isChecked());
      }

      super.bind(item, nextItem, previousItem, holder, listener);
   }

   /**
    * The Binder is set only by a bind() for a Checkable item; until then it is null, so call this
    * only after such a bind.
    */
   public final void notifyClick() {
      if (this.isCheckable()) {
         this.listener.bindItem(this.currentObject, this.holder, this.currentItem);
      }

   }

   protected boolean isCheckable() {
      return true;
   }

   protected void onCheckedChanged2(boolean isChecked) {
   }
}
