/*
 * Category row showing a TransactionCategory's label and, when enabled at construction, its icon.
 * A fixed caption is visible only for view type -5502. The caption is set once in the constructor,
 * not on each bind.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PfmCategoryCell extends BaseHeaderItem {
    private final boolean showIcon;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView textView;

    public PfmCategoryCell(Context context, int type, boolean showIcon) {
        super(context, com.cic_prod.bad.R.layout.re_molecule_pfm_category_cell);
        this.showIcon = showIcon;
        iconView = (ImageView) findViewById(androidx.media.R.id.icon);
        titleView = (TextView) findViewById(androidx.media.R.id.title);
        textView = (TextView) findViewById(androidx.media.R.id.text);
        textView.setText("Cat\u00e9gorie d'origine");
        textView.setVisibility(type == -5502 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void bindItem(Object item, PagingItem listItem) {
        // Any item that is not a TransactionCategory throws ClassCastException here.
        TransactionCategory category = (TransactionCategory) item;
        titleView.setText(category.getLabel());
        if (showIcon) {
            CellViews.setCategoryIcon(iconView, category);
        }
    }
}
