/*
 * A selectable list item that shows a single string, inflated from the generic text layout.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class GenericTextItem extends SelectableListItem {
    public GenericTextItem(String str) {
        super(str, null, null);
        this.layoutRes = R.layout.re_item_generic_text;
    }
}
