/*
 * Single-line form text input with the NUMBER input type; all other optional arguments are null or
 * false.
 */
package app.ui;

public final class NumberInputField extends TextInputFormItem
{
    public NumberInputField(String str)
    {
        super(com.cic_prod.bad.R.layout.re_element_item_form_textinput_single, str, null, null, null, null, null, null, false, null, FormInputItem.InputType.NUMBER, false, false);
    }
}
