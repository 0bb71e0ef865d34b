/*
 * Tidies a bound technical-details row: empty text views are hidden, and each image view is shown
 * only when it carries an image-URL tag.
 */
package app.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.Map;

public class TechnicalDetailsBase extends ViewHolderBase {
    public TechnicalDetailsBase(Context context, Fragment fragment, int layoutId) {
        super(context, fragment, layoutId);
    }

    @Override
    public final void onItemBound(ContentItem contentItem) {
        Iterator textIterator = ((Map) getTextViews()).values().iterator();

        while (textIterator.hasNext()) {
            TextView textView = (TextView) textIterator.next();
            // This step only hides views; a text view that has text keeps whatever visibility it
            // already had. 8 is View.GONE.
            if (textView.getText().length() == 0) {
                textView.setVisibility(8);
            }
        }

        Iterator imageIterator = ((Map) getImageViews()).values().iterator();

        int visibility;
        while (imageIterator.hasNext()) {
            ImageView imageView = (ImageView) imageIterator.next();
            boolean hasImageUrl;
            // 0 is VISIBLE and 8 is GONE, so an untagged image takes no space.
            if (imageView.getTag(com.cic_prod.bad.R.id.spid_technical_image_url) != null) {
                hasImageUrl = true;
            } else {
                hasImageUrl = false;
            }

            if (hasImageUrl) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            imageView.setVisibility(visibility);
        }

    }
}
