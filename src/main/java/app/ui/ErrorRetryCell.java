/*
 * Row shown for a failure. It has a fixed retry prompt as its title, the item's text as its
 * description, and an error icon tinted with a fixed colour set in the constructor. It shows no
 * chevron.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

public final class ErrorRetryCell extends KeyValueRowView {

    public ErrorRetryCell(Context context) {
        super(context);
        ImageView icon = this.iconView;
        getResources();
        icon.setColorFilter(-4706770);
    }

    @Override
    public final void bindItem(Object item, PagingItem listItem) {
        getResources();
        setTitle("Toucher pour r\u00e9essayer");
        // Null or empty text ends in setDescription(null), which hides the description view.
        if (item != null) {
            if (!TextUtils.isEmpty(item.toString())) {
                setDescription(item.toString());
            } else {
                setDescription(null);
            }
        } else {
            setDescription(null);
        }
        setIcon(com.cic_prod.bad.R.drawable.ic_error);
    }

    @Override
    protected final boolean hasChevron() {
        return false;
    }
}
