/*
 * A key-value row for a news video. It shows the video's formatted date as the description and its
 * title, and loads its image into the icon.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.cic_prod.bad.R;

public final class VideoNewsItem extends KeyValueRowView {
	public VideoNewsItem(Context context) {
		super(context);
		// The icon is made visible at construction because every bound video loads an image into
		// it.
		iconView.setVisibility(View.VISIBLE);
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.brokerage_news_listitem_video;
	}

	@Override
	public final void bindItem(Object item, PagingItem holder) {
		// Items that are not Video are ignored, and the view keeps its previous content.
		if (item instanceof Video) {
			final Video item_ = (Video) item;
			setDescription(SmartDateFormatter.INSTANCE.formatDateTime(item_.date));
			setTitle(item_.titre);
			// Picasso shows the transparent placeholder until the image at urlImage loads, and no
			// callback is given.
			com.squareup.picasso.Picasso.with(iconView.getContext()).load(item_.urlImage)
					.placeholder(R.drawable.transparent_pixel).into(iconView, null);
		}
	}
}
