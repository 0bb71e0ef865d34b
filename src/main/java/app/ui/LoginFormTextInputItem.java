/*
 * Login text input built with the login form layout, the given hint, the profile icon and the
 * LOGIN input type.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class LoginFormTextInputItem extends TextInputFormItem {

    public LoginFormTextInputItem(String hint) {
        super(R.layout.re_element_login_form_textinput, hint, null, Integer.valueOf(R.drawable.re_ic_profile), null, null, null, null, false, null, FormInputItem.InputType.LOGIN, false, false);
    }
}
