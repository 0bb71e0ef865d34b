/*
 * Arial Bold text view that shows a paid-call cost caption for a ContentItem. setSpidItem scans
 * the item's outputs for cost_per_call and cost_per_minute values. Only when the item's layout
 * name matches the paid-call layout does it set one of three captions.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.cic_prod.bad.R;

public class SpidItemView extends ArialBoldTextView {
    public SpidItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ContentItem spidItem;
    private Money2 perCallCost;
    private Money2 perMinuteCost;

    public void setSpidItem(ContentItem spidItem) {

        this.spidItem = spidItem;

        // Reset first so costs from a previous item do not carry over; a later output with the
        // same position overwrites an earlier one.
        this.perCallCost = null;
        this.perMinuteCost = null;
        for (SpidOutput item : spidItem.getOutputs()) {
            if (item.getPosition().equals("cost_per_call")) {
                perCallCost = Money2.parse(item.getValue());
            } else if (item.getPosition().equals("cost_per_minute")) {
                perMinuteCost = Money2.parse(item.getValue());
            }
        }

        // Compared by resource entry name; any other layout leaves the text as it was.
        if (this.spidItem.getLayout().equals(AppContext.instance.getResources().getResourceEntryName(R.layout.item_generic_phonenumber_sva_paid_service_paid_call))) {
            if (perMinuteCost == null && perCallCost == null) {
                this.setText("Service\n+ prix appel");

            } else if (perMinuteCost != null) {
                CharSequence text = AppContext.instance.getText(R.string.spid_service_and_call_minute);
                CharSequence formatted = new StringFormatter(text).put("minuteCost", perMinuteCost.format(Money2.PHONE_AMOUNT_FORMATTER)).toString();
                this.setText(formatted);

            } else {
                CharSequence text = AppContext.instance.getText(R.string.spid_service_and_call_cost);
                CharSequence formatted = new StringFormatter(text).put("callCost", perCallCost.format(Money2.PHONE_AMOUNT_FORMATTER)).toString();
                this.setText(formatted);


            }
        }
    }


}
