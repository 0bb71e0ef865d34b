package app.ui;

import com.cic_prod.bad.R;

/**
 * An item that inflates the form layout with no scroll and no button.
 */
public final class NoScrollFormFragment extends BaseItem {
    public NoScrollFormFragment() {
        super(R.layout.re_fragment_form_no_scroll_nor_button_layout);
    }
}
