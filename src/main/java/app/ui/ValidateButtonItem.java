/*
 * Button item on the validate layout, passing the title and the Kotlin action to ButtonItem.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class ValidateButtonItem extends ButtonItem {

    public ValidateButtonItem(String title, kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        super(R.layout.re_element_formitem_button_validate, title, action);

    }
}
