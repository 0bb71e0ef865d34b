/*
 * Login-form text input labelled by str, showing the password icon and using the PASSWORD input
 * type; all other optional arguments are null or false.
 */
package app.ui;

public final class PasswordInputField extends TextInputFormItem
{
    public PasswordInputField(String str)
    {
        super(com.cic_prod.bad.R.layout.re_element_login_form_textinput, str, null, Integer.valueOf(com.cic_prod.bad.R.drawable.re_ic_password), null, null, null, null, false, null, FormInputItem.InputType.PASSWORD, false, false);
    }
}
