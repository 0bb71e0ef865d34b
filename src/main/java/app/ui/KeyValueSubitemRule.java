/*
 * Runs only on items already on the generic key-value layout, as set by the constructor.
 */
package app.ui;

import com.cic_prod.bad.R;

import java.util.ArrayList;

// Uses the sub-item layout when the item has sub items.
final class KeyValueSubitemRule extends LayoutIdMatcher {
    public KeyValueSubitemRule() {
        super(R.layout.item_generic_key_value);
    }

    @Override
    protected final void process(ContentItem item) {
        ContentItem it = item;
        ArrayList<ContentItem> subItems = item.getSubItems();
        boolean hasSubItems = false;
        // A null sub-item list is treated like an empty one, and the layout stays key-value.
        if (subItems != null) {
            hasSubItems = !subItems.isEmpty();
        }
        if (!hasSubItems) {
            it = null;
        }
        if (it != null) {
            it.setLayoutFromResource(R.layout.item_generic_key_value_with_subitems);
        }
    }
}
