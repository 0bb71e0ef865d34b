/*
 * Rebuilds the sub-item list of each generic summary item in one pass, copying the original items
 * in order and inserting generated icon items after some of them; the new list then replaces the
 * old one on the item.
 */
package app.ui;

import com.cic_prod.bad.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Adds an icon row after each sub item that has a next-item icon, and draws dividers except after the last one.
final class SummaryExpandRule extends LayoutIdMatcher {
    public SummaryExpandRule() {
        super(R.layout.item_generic_summary);
    }
    @Override
    protected final void process(ContentItem item) {
        ArrayList<ContentItem> subItems = item.getSubItems();
        if (subItems != null) {
            ArrayList<ContentItem> newItem = new ArrayList<>();
            for (ContentItem it : subItems) {
                newItem.add(it);
                if (it.hasOutput(ListItemTypes.INSTANCE.getNextItemIconName())) {
                    it.setLayoutFromResource(R.layout.item_summary_rich_next_icon);
                    // The generated item is built from the sub item's outputs and is given no
                    // divider flag of its own.
                    ContentItem iconSpidItem = new ContentItem(null, null, null, null, null, null, null, it.getOutputs(), null, null, null, null, null, null, null, true, null);
                    iconSpidItem.setLayoutFromResource(R.layout.element_summary_icon);
                    newItem.add(iconSpidItem);
                }
                // The last element is taken from the original list, and areEqual uses equals, so
                // any sub item equal to it also loses its divider.
                it.setDrawDivider(!Intrinsics.areEqual((ContentItem) CollectionsKt.last((List) subItems), it));
            }
            item.setSubItems(newItem);
        }
    }
}
