/*
 * Backs list pickers with one row layout, item_listpicker_simple, for both the closed view and the
 * drop-down. getView and getDropDownView both go through bindView and differ only in the
 * isDropdown flag handed to items. Items implementing ItemBinder decide for each slot whether it
 * is shown and fill it; any other item just shows its toString in the title view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cic_prod.bad.R;

import java.util.List;

/**
 * Adapter for list pickers: items implementing ItemBinder fill each view slot themselves, other
 * items show their toString() in the title.
 */
public final class GenericListAdapter<T> extends BaseAdapter {

    private List<T> items;
    private int layoutId;


    public GenericListAdapter(List<T> items) {
        this(items, (byte) 0);
    }

    /**
     * The byte parameter only tells this constructor apart from the public one; it is ignored, and
     * the layout is fixed.
     */
    private GenericListAdapter(List<T> items, byte unused) {

        this.items = items;
        this.layoutId = R.layout.item_listpicker_simple;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return this.bindView(false, position, convertView, parent);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return this.bindView(true, position, convertView, parent);
    }

    private View bindView(boolean isDropdown, int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a row is inflated only when none is handed in for reuse, so binding
        // resets every slot it visits.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        }

        Object item = this.getItem(position);

        if (item instanceof GenericListAdapter.ItemBinder) {

            ItemBinder binder = (GenericListAdapter.ItemBinder) item;

            for (ViewSlot slot : ViewSlot.values()) {

                // Views are cached as tags on the row, keyed by their id
                View view = (View) convertView.getTag(slot.positionId);
                // The first bind of a row runs findViewById and stores the result as a tag; a
                // stored null reads back as null, so the lookup simply runs again.
                if (view == null) {
                    view = convertView.findViewById(slot.positionId);

                    convertView.setTag(slot.positionId, view);
                }

                if (view != null) {
                    // Hidden slots are set GONE so a recycled row does not keep the previous
                    // item's content visible.
                    if (binder.isSlotVisible(slot, isDropdown)) {
                        view.setVisibility(View.VISIBLE);
                        // Any slot view that is not a TextView is cast to ImageView, so slot ids
                        // in the layout must belong to one of these two kinds.
                        if (view instanceof TextView) {
                            binder.bindText((TextView) view, slot);
                        } else {
                            binder.bindImage((ImageView) view, slot, isDropdown);
                        }
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Plain items use only the title view; the other slot views keep whatever visibility
            // they already had.
            TextView textView = (TextView) convertView.findViewById(androidx.media.R.id.title);
            textView.setVisibility(View.VISIBLE);
            textView.setText(this.getItem(position).toString());
        }

        return convertView;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * Implemented by items that fill the view slots themselves.
     */
    public interface ItemBinder {
        /**
         * Fills a text slot.
         */
        public void bindText(TextView holder, GenericListAdapter.ViewSlot id);

        /**
         * Fills an image slot.
         */
        public void bindImage(ImageView holder, GenericListAdapter.ViewSlot id, boolean isDropdown);

        /**
         * Tells whether the slot is shown.
         */
        public boolean isSlotVisible(GenericListAdapter.ViewSlot id, boolean isDropdown);
    }

    /**
     * View slots of the list picker item layout.
     */
    public enum ViewSlot {
        /**
         * The declaration order is the order in which bindView visits the slots; the first three
         * ids come from androidx.media's R, while status and badge come from the app's R.
         */
        TITLE(androidx.media.R.id.title), TEXT(androidx.media.R.id.text), ICON(androidx.media.R.id.icon), STATUS(R.id.status), BADGE(R.id.badge);

        private int positionId;

        private ViewSlot(int positionId) {
            this.positionId = positionId;
        }
    }
}
