/*
 * Value row that binds a ListedSecurity: the title is its nominal text followed by its name, and
 * the value is its euro amount. Any other item type leaves the row unchanged.
 */
package app.ui;

import android.content.Context;

/**
 * Shows an order's nominal and name, with its value in euros.
 */
public final class NominalAmountItemView extends ValueView {

    public NominalAmountItemView(Context context) {
        super(context);

    }

    @Override
    public final void bindItem(Object item, PagingItem data) {

        if (item instanceof ListedSecurity) {


            String title;
            // Nominal text source, in order: the formatted nominal amount when flag_nominal_amount
            // is set, the OPCVM amount for OPCVM nominals, otherwise the nominal's own string
            // form.
            if (((ListedSecurity) item).flag_nominal_amount) {
                title = AmountFormatHelper.formatAmount(((ListedSecurity) item).nominal_amount, Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER, Money2.UNSIGNED_AMOUNT_FORMATTER);
            } else if (((ListedSecurity) item).nominal.isOPCVM()) {
                title = ((ListedSecurity) item).nominal.getAmountOPCVM();
            } else {
                title = ((Boolean) ((ListedSecurity) item).nominal.equals("ND")).booleanValue() ? ((ListedSecurity) item).nominal + "" : ((ListedSecurity) item).nominal.toStringNominal();
            }

            String amount = "";


            if (((ListedSecurity) item).value_in_eur != null) {
                // A null euro value leaves the text empty; any "0,00 null" in the formatted result
                // is replaced by ND.
                amount = AmountFormatHelper.formatAmount(((ListedSecurity) item).value_in_eur, Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER, Money2.UNSIGNED_AMOUNT_FORMATTER).replace("0,00 null", "ND");
            }


            this.setTitle(title + " " + ((ListedSecurity) item).name);
            this.setValueText(amount);


        }

    }


}
