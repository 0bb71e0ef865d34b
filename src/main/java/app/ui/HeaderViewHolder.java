/*
 * Header row that reuses the mail item layout. It hides the title, icon, description and date and
 * shows only the subtitle, which bindItem fills with a count inserted into a string resource, next
 * to a drop-down chevron.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class HeaderViewHolder extends CellView {
    private TextView subtitleView;

    public HeaderViewHolder(Context context) {
        super(context);
        setContentView(com.cic_prod.bad.R.layout.molecule_mailbox_item_mail);
        findViewById(androidx.media.R.id.title).setVisibility(View.GONE);
        findViewById(androidx.media.R.id.icon).setVisibility(View.GONE);
        findViewById(com.cic_prod.bad.R.id.description).setVisibility(View.GONE);
        findViewById(com.cic_prod.bad.R.id.date).setVisibility(View.GONE);
        View findViewById = findViewById(com.cic_prod.bad.R.id.subtitle);
        subtitleView = (TextView) findViewById;
        subtitleView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void bindItem(Object obj, PagingItem pagingItem) {
        // The bound object must be an Integer; any other type throws ClassCastException.
        int intValue = ((Integer) obj).intValue();
        TextView textView = subtitleView;
        CharSequence charSequence = MainApplication.instance.getText(2131822838);
        // The resource text is expected to hold a {number} placeholder, which receives the count.
        textView.setText(new StringFormatter(charSequence).put("number", intValue).build().toString());
        chevronView.setImageResource(com.cic_prod.bad.R.drawable.re_ic_arrow_drop_down);
    }
}
