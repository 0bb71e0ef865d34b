/*
 * Row with an optional icon and a disclosure indicator shown once a click listener exists. The
 * indicator appears whether the listener is set before the view is created or after.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cic_prod.bad.R;

public final class IconDisclosureItem extends BaseRow {
	private Integer iconResId;
	
	public IconDisclosureItem(String title, String value,
			Integer iconResId) {
		super(title, value, R.layout.spid_debug_simple);
		this.iconResId = iconResId;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View view =  super.createView(inflater, parent);
		if (iconResId != null) {
			ImageView iconImageView = (ImageView) view.findViewById(R.id.icon_background);
			iconImageView.setVisibility(View.VISIBLE);
			iconImageView.setImageResource(iconResId);
		}
		// Covers a listener that was set before the view existed.
		if (clickListener != null) {
			itemView.findViewById(R.id.disclosure).setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void setClickListener(View.OnClickListener clickListener) {
		super.setClickListener(clickListener);
		// Before createView runs there is no view, and createView shows the indicator later.
		if (itemView != null) {
			itemView.findViewById(R.id.disclosure).setVisibility(View.VISIBLE);
		}
	}
	
	public int getValueId() {
		return androidx.media.R.id.text;
	}
	
	public int getDescriptionId() {
		return androidx.media.R.id.title;
	}
}
