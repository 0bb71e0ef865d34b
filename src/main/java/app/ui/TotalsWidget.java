/*
 * Account card that shows totals from an AccountInfo: the amount in a fixed color, the reception
 * date, the nature label, and an operation count placed in the card number field. The EtaStatus
 * given at construction decides whether that count is prefixed with the info's status label.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

public final class TotalsWidget extends AccountCardView {
    private final EtaStatus etaStatus;

    @Override
    public final void bindItem(Object obj, PagingItem pagingItem) {
        CharSequence plainTotal;
        // Objects other than AccountInfo change nothing on the card.
        if (obj instanceof AccountInfo) {
            AccountInfo accountInfo = (AccountInfo) obj;
            getAmount().setText((CharSequence) accountInfo.getMntTotalAff());
            getAmount().setTextColor(ContextCompat.getColor(getContext(), 2131100127));
            getOwner().setText((CharSequence) accountInfo.getDatRecAff());
            getType().setText((CharSequence) accountInfo.getLibNature());
            // Chooses between two string resources by count: 0 or 1 uses the first, 2 or more the
            // second. Both receive the count as {total}.
            CharSequence text = MainApplication.instance.getText(accountInfo.getNbOpe() <= 1 ? 2131823956 : 2131823957);
            CharSequence build = new StringFormatter(text).put("total", accountInfo.getNbOpe()).build();
            String total = build.toString();
            TextView cardNumber = getCardNumber();
            EtaStatus etaStatus = this.etaStatus;
            // The match on "ALL" ignores case. A null status or null code never matches, which
            // leaves only the count text. Example: code "all" with count text T gives "label - T".
            if (!StringsKt.equals(etaStatus != null ? etaStatus.getCodeEta() : null, "ALL", true)) {
                plainTotal = total;
            } else {
                CharSequence charSequence2 = (CharSequence) "{lib} - {total}";
                plainTotal = new StringFormatter(charSequence2).put("lib", (CharSequence) accountInfo.getLibEta()).put("total", (CharSequence) total).build().toString();
            }
            cardNumber.setText(plainTotal);
        }
    }

    public TotalsWidget(Context context, EtaStatus etaStatus) {
        super(context);
        this.etaStatus = etaStatus;
    }
}
