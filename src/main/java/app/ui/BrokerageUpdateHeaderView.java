/*
 * Header item that binds a Pair of a PhoneRecord and a String. The record's name and display fill
 * the title and subtitle, and the string is shown as the update date. Any item that is not such a
 * pair leaves the views untouched.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.cic_prod.bad.R;

/**
 * Header showing a title, a subtitle and the last update date.
 */
public final class BrokerageUpdateHeaderView extends BaseHeaderItem {


    private Context context = null;

    public BrokerageUpdateHeaderView(Context context) {
        super(context, R.layout.re_element_brokerage_header);

        this.context = context;

    }

    /**
     * Binds the title, subtitle and update date.
     */
    @Override
    public final void bindItem(Object item, PagingItem listItem) {


        if (item instanceof Pair) {


            // Both halves are type-checked so the casts below cannot throw; a pair with any other
            // second type binds nothing, not even the title.
            if (((Pair) item).first instanceof PhoneRecord && ((Pair) item).second instanceof String) {

                PhoneRecord record = (PhoneRecord) ((Pair) item).first;

                TextView titleView = (TextView) this.findViewById(R.id.title_TV);
                TextView subtitleView = (TextView) this.findViewById(R.id.subtitle_TV);

                titleView.setText(record.name);
                subtitleView.setText(record.display);

                if (this.context != null) {

                    String dateUpdated = (String) ((Pair) item).second;
                    TextView date = ((TextView)this.findViewById(R.id.date));
                    // For a second value X the label reads "Mise à jour X", and the date view is
                    // then made visible.
                    date.setText("Mise à jour" + " " + dateUpdated);
                    date.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
