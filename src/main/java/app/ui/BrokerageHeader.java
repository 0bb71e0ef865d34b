package app.ui;

import android.view.View;
import android.widget.TextView;

import com.cic_prod.bad.R;

/**
 * Header row of the order form: the account, the security (name and ISIN code) and, when known,
 * the position held. A null text hides its view.
 */
public final class BrokerageHeader extends BaseRow {
    private final CharSequence position;

    public BrokerageHeader(CharSequence title, CharSequence subtitle, CharSequence position) {
        super(title, subtitle, R.layout.re_molecule_brokerage_header);
        this.position = position;
    }

    @Override
    protected int getDescriptionId() {
        return R.id.title_TV;
    }

    @Override
    protected int getValueId() {
        return R.id.subtitle_TV;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        TextView positionView = (TextView) itemView.findViewById(R.id.value1_TV);
        positionView.setVisibility(position != null ? View.VISIBLE : View.GONE);
        positionView.setText(position);
        itemView.findViewById(R.id.value2_TV).setVisibility(View.GONE);
    }
}
