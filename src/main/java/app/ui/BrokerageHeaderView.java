package app.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.cic_prod.bad.R;

/**
 * Header showing a title, a subtitle, the total value and the gain/loss.
 */
public final class BrokerageHeaderView extends BaseHeaderItem {

    public BrokerageHeaderView(Context context) {
        super(context, R.layout.re_molecule_brokerage_header);


    }

    /**
     * Binds the title, subtitle, total value and gain/loss.
     */
    @Override
    public final void bindItem(Object item, PagingItem listItem) {


        // Anything other than a Pair of PhoneRecord and AccountSummary leaves the views as they
        // were.
        if (item instanceof Pair) {


            if (((Pair) item).first instanceof PhoneRecord && ((Pair) item).second instanceof AccountSummary) {

                PhoneRecord record = (PhoneRecord) ((Pair) item).first;
                AccountSummary summary = (AccountSummary) ((Pair) item).second;

                // value1_TV shows the total value and value2_TV shows the gain or loss.
                TextView titleView = (TextView) this.findViewById(R.id.title_TV);
                TextView subtitleView = (TextView) this.findViewById(R.id.subtitle_TV);
                TextView amountView = (TextView) this.findViewById(R.id.value1_TV);
                TextView priceView = (TextView) this.findViewById(R.id.value2_TV);

                // The total goes through AmountFormatHelper. The gain or loss uses its toString with
                // the currency symbol appended.
                amountView.setText(AmountFormatHelper.Companion.formatAmount(summary.totalValue, Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER, Money2.UNSIGNED_AMOUNT_FORMATTER));

                titleView.setText(record.name);
                subtitleView.setText(record.display);
                CurrencyFormatter formatter = CurrencyFormatter.INSTANCE;
                priceView.setText(formatter.appendCurrencySymbol(summary.totalGainLost.toString()));
            }
        }

    }
}
