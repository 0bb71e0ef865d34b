/*
 * Supplies BaseItem with one fixed layout resource and adds no behaviour of its own.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class FocusThiefItem extends BaseItem {
    public FocusThiefItem() {
        super(R.layout.re_lisa_element_focus_thief);
    }
}
