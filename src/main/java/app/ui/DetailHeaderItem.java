/*
 * Header row with an optional title and subtitle. It hides each text view whose value is null and,
 * depending on which constructor was used, the divider.
 */
package app.ui;

import android.view.View;

public final class DetailHeaderItem extends BaseRow
{
    private boolean nodivider;

    public DetailHeaderItem()
    {
        this(((String) (null)), ((String) (null)));
    }

    public DetailHeaderItem(String title)
    {
        // Only this constructor sets nodivider, and that keeps the divider shown. The no-argument
        // form leaves it false, so bindViews hides the divider.
        this(title, ((String) (null)));
        nodivider = true;
    }

    private DetailHeaderItem(String title, String subtitle)
    {
        super(title, subtitle, com.cic_prod.bad.R.layout.common_detail_header);
    }

    @Override
    public final void bindViews()
    {
        super.bindViews();
        // A header built with no arguments has both values null, so both text views are hidden.
        if (getTitle() == null)
        {
            itemView.findViewById(com.cic_prod.bad.R.id.description).setVisibility(8);
        }
        if (getSubtitle() == null)
        {
            itemView.findViewById(com.cic_prod.bad.R.id.value).setVisibility(8);
        }
        if (!nodivider)
        {
            View view = itemView.findViewById(com.cic_prod.bad.R.id.lisa_divider);
            if (view != null)
            {
                view.setVisibility(8);
            }
        }
    }
}
