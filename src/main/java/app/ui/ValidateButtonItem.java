package app.ui;

import com.cic_prod.bad.R;

public final class ValidateButtonItem extends BaseButtonItem {

    /**
     * Button using the validate layout, with the given title and action.
     */
    public ValidateButtonItem(String title, ClickAction<ActionResult> action) {
        super(R.layout.re_element_formitem_button_validate, title, action);

    }
}
