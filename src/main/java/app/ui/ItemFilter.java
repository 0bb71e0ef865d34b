/*
 * Filter whose match rule is a case-insensitive substring test of each item's data string against
 * the constraint. The rest of the filtering comes from ItemFilter2.
 */
package app.ui;

import java.util.ArrayList;

public final class
ItemFilter extends ItemFilter2 {
    public
    ItemFilter(ArrayList<ItemViewBinder> sourceItems, SectionListAdapter sectionListAdapter) {
        super(sourceItems, sectionListAdapter);
    }

    @Override
    protected final boolean matches(ItemViewBinder binder, CharSequence constraint) {
	    return binder.data.toString().toLowerCase().contains(constraint.toString().toLowerCase());
    }

}
