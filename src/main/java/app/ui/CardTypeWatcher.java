/*
 * Swaps the card number field's leading icon as the user types: each text change picks one
 * drawable from the first one or two characters and sets it as the left compound drawable,
 * clearing the other three sides.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class CardTypeWatcher implements TextWatcher {
    private EditText editText;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.toString().length();
        int cardTypeResource = com.cic_prod.bad.R.drawable.common_ic_credit_card_placeholder;
        if (length > 0) {
            // Example: "4…" gives the Visa icon, while "51" or "55" gives the Mastercard icon
            // because 1 and 5 are below 6. "56", a lone "5", "3…" or an empty field keep the
            // placeholder.
            switch(Character.getNumericValue(s.charAt(0))) {
                case 4:
                    cardTypeResource = com.cic_prod.bad.R.drawable.common_ic_visa;
                    break;
                case 5:
                    if (length > 1 && Character.getNumericValue(s.charAt(1)) < 6) {
                        cardTypeResource = com.cic_prod.bad.R.drawable.common_ic_mastercard;
                    }
            }
        }

        this.editText.setCompoundDrawablesWithIntrinsicBounds(cardTypeResource, 0, 0, 0);
    }

    CardTypeWatcher(EditText editText) {
        super();
        this.editText = editText;
    }
}
