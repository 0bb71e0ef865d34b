/*
 * A PinCodeView set up for the login security PIN. It gets a label and an empty-input message from
 * string resources, a count of 6, numeric input, and two login layouts.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class SecurityPinItem extends PinCodeView {
    public SecurityPinItem() {
        super(EIApplication.instance.getString(2131822743), EIApplication.instance.getString(R.string.mdp_vide), 6, true, android.text.InputType.TYPE_CLASS_NUMBER, false, null, Integer.valueOf(R.layout.re_element_security_pin_login), Integer.valueOf(R.layout.re_molecule_security_pin_code_login));
    }
}
