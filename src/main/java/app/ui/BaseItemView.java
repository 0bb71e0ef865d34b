/*
 * Abstract list-row view for paging lists. bind() records the item, its payload and its holder,
 * then passes the payload to the subclass's bindItem, and only after that chooses how clicks
 * behave. Clicks given to setOnClickListener are only stored, and bind() decides what is really
 * attached. A retryable item always gets a listener that calls the stored user listener or, when
 * there is none, the Binder. Any other item is clickable only while a user listener is stored.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseItemView extends RelativeLayout {
   public PagingItem currentItem;
   public Object currentObject;
   public PagingViewHolder holder;
   /**
    * Read at click time, so a listener set after bind() still takes effect on the next click of a
    * retryable row.
    */
   View.OnClickListener userClickListener;
   private View.OnClickListener defaultClickListener;
   private View.OnClickListener clickListener;

   public BaseItemView(Context context) {
      super(context);
   }

   public BaseItemView(Context context, int layoutId) {
      super(context);
      this.setContentView(layoutId);
   }

   public abstract void bindItem(Object payload, PagingItem item);

   public void setContentView(int layoutId) {
      LayoutInflater.from(this.getContext()).inflate(layoutId, this);
   }

   public void setCurrentObject(Object currentObject) {
      this.currentObject = currentObject;
   }

   public void bind(final PagingItem item, PagingItem nextItem, PagingItem previousItem, PagingViewHolder holder, final Binder listener) {
      // The state is set before bindItem so that subclass code and later clicks see the current
      // item, payload and holder.
      this.setCurrentObject(item.payload);
      this.setCurrentHolder(holder);
      this.setCurrentItem(item);
      this.bindItem(item.payload, item);
      if (item.retryable) {
         // Created once per view and reused on later binds, so it keeps the Binder from the bind
         // call that first created it.
         if (this.defaultClickListener == null) {
            this.defaultClickListener = new View.OnClickListener() {
               @Override
               public final void onClick(View v) {
                  if (BaseItemView.this.userClickListener != null) {
                     BaseItemView.this.userClickListener.onClick(v);
                  } else {
                     listener.bindItem(BaseItemView.this.currentObject, BaseItemView.this.holder, BaseItemView.this.currentItem);
                  }

               }
            };
         }

         // super is called directly because this class's own setOnClickListener only stores the
         // listener.
         super.setOnClickListener(this.defaultClickListener);
      } else {
         // The wrapper is built once, and only after a user listener exists; it forwards to
         // whichever user listener is stored when the click happens.
         if (this.clickListener == null && this.userClickListener != null) {
            this.clickListener = new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  BaseItemView.this.userClickListener.onClick(it);
               }
            };
         }
         super.setOnClickListener(this.userClickListener != null ? this.clickListener : null);
         // Passing null as the listener does not reset clickability, so a row left without a
         // listener is made non-clickable here.
         if (this.userClickListener == null) this.setClickable(false);
      }

   }

   @Override
   public void setOnClickListener(View.OnClickListener l) {
      this.userClickListener = l;
   }

   public void setCurrentItem(PagingItem currentItem) {
      this.currentItem = currentItem;
   }

   public void setCurrentHolder(PagingViewHolder holder) {
      this.holder = holder;
   }
}
