/*
 * Generic row with a title, description, icon, check mark and arrow, all found once in the
 * constructor from the layout given by getLayoutResId. bindItem fills title and description from a
 * KeyValueItem, or only the title from any other object's string form. The icon is loaded only for
 * a TintedKeyValueItem. Empty text hides its view, and images load through Picasso.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.e_i.bad.views.common.BADTextView;

public class KeyValueRowView extends BaseHeaderItem {
    /**
     * Set once the check image has been loaded and tinted, so later setChecked calls only toggle
     * visibility.
     */
    private boolean checkApplied = false;
    private TextView titleView;
    private BADTextView descriptionView;
    public ImageView iconView;
    private ImageView statusView;
    private ImageView arrowView;

    public KeyValueRowView(Context context) {
        super(context);
        // getLayoutResId is called from this constructor, before subclass fields are assigned, so
        // an override must not depend on them.
        setContentView(getLayoutResId());
        titleView = (TextView) findViewById(androidx.media.R.id.title);
        descriptionView = (BADTextView) findViewById(androidx.media.R.id.text);
        iconView = (ImageView) findViewById(androidx.media.R.id.icon);
        statusView = (ImageView) findViewById(com.cic_prod.bad.R.id.status);
        arrowView = (ImageView) findViewById(com.cic_prod.bad.R.id.spid_technical_chevron);
    }

    @Override
    public void bindItem(Object item, PagingItem listItem) {
        if (item instanceof KeyValueItem) {
            KeyValueItem keyValueItem = (KeyValueItem) item;
            setTitle(keyValueItem.getKey());
            setDescription(keyValueItem.getValue());
            // A plain KeyValueItem leaves the icon as it was; only tinted items load one.
            if (item instanceof TintedKeyValueItem) {
                TintedKeyValueItem tintedItem = (TintedKeyValueItem) item;
                loadIcon(Integer.valueOf(tintedItem.getIconResId()), tintedItem.getTintColor());
                return;
            }
        } else {
            setTitle(item.toString());
        }
    }

    protected final void setDescription(CharSequence description) {
        // Null and empty values both hide the view, and the text is still assigned so no earlier
        // text remains.
        descriptionView.setVisibility(!TextUtils.isEmpty(description) ? View.VISIBLE : View.GONE);
        descriptionView.setText(description);
    }

    protected final void setTitle(CharSequence title) {
        titleView.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        titleView.setText(title);
    }

    protected final void setIcon(Integer iconRes) {
        getContext();
        loadIcon(iconRes, -16777216);
    }

    /**
     * A null resource hides the icon and skips the load; the tint is applied either way.
     */
    private void loadIcon(Integer iconRes, int tint) {
        iconView.setVisibility(iconRes != null ? View.VISIBLE : View.GONE);
        iconView.setColorFilter(tint);
        if (iconRes != null) {
            Picasso.with(getContext()).load(iconRes.intValue()).into(iconView, null);
        }
    }

    protected final void setChecked(Boolean check) {
        // Example: setChecked(true) called twice loads the check image once. A later
        // setChecked(false) or setChecked(null) hides it without clearing the image.
        if (check != null && check && !checkApplied) {
            checkApplied = true;
            Picasso.with(getContext()).load(com.cic_prod.bad.R.drawable.ic_check).into(statusView, null);
            ImageView view = statusView;
            getResources();
            view.setColorFilter(-11751600);
        }
        statusView.setVisibility(check != null && check.booleanValue() ? View.VISIBLE : View.GONE);
    }

    /**
     * imageLoader chooses between a Picasso load and a direct setImageResource. A null resource
     * hides the arrow.
     */
    protected final void setArrow(Integer iconRes, boolean imageLoader) {
        arrowView.setVisibility(iconRes != null ? View.VISIBLE : View.GONE);
        if (iconRes != null) {
            if (imageLoader) {
                Picasso.with(getContext()).load(iconRes.intValue()).into(arrowView, null);
                return;
            }
            arrowView.setImageResource(iconRes.intValue());
        }
    }

    protected int getLayoutResId() {
        return com.cic_prod.bad.R.layout.item_generic_simple;
    }
}
