/*
 * Builds a row that inflates a fixed layout into itself, places the given ControlLayout in its
 * holder frame and sets the disclosure image beside it. The content must not already have a parent
 * when it is added.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cic_prod.bad.R;

/**
 * A list item that shows its content next to a disclosure image.
 */
public final class DisclosureListItem extends RelativeLayout {

    public final ControlLayout content;

    public DisclosureListItem(Context context, final ControlLayout content, final Drawable disclosureImage) {
        this(context, content, disclosureImage, false);
    }

    public DisclosureListItem(Context context, final ControlLayout content, final Drawable disclosureImage,
                              final boolean disclosureGone) {
        super(context);
        this.content = content;

        LayoutInflater.from(getContext()).inflate(R.layout.lisa_listitem_disclosure, this);

        ImageView disclosureImageView = findViewById(R.id.disclosure);
        FrameLayout holder = findViewById(R.id.holder_cell);
        holder.addView(content);

        disclosureImageView.setImageDrawable(disclosureImage);
        if (disclosureGone) {
            // INVISIBLE keeps the image's space, so the content gets the same width whether the
            // image is hidden or shown.
            disclosureImageView.setVisibility(INVISIBLE);
        }
        else {
            disclosureImageView.setVisibility(VISIBLE);
        }
        
        // When the content wraps a single view, the item takes over that view's background
        boolean isButtonView = content.getChildCount() == 1;
        if(isButtonView) {
            // The child's background is moved, not shared: the row draws it over its whole area,
            // and the child's copy is cleared so it is not drawn twice.
            this.setBackgroundDrawable(content.getChildAt(0).getBackground());
            content.getChildAt(0).setBackgroundDrawable(null);
        }

        requestLayout();
    }
}
