/*
 * Expandable row with a title, a value and an optional icon. Its children are one SeparatorItem
 * per LabelPair, each created with no color source, so their separators are not tinted. The icon
 * view is revealed and filled only when an icon resource is given.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cic_prod.bad.R;

/**
 * An expandable item that can display an icon.
 */
public final class ExpandableIconItem extends ExpandableRow {

	private Integer iconResId;

	public ExpandableIconItem(String title, String value, Integer iconResId, LabelPair... labels) {
		super(R.layout.spid_debug_simple);
		this.iconResId = iconResId;
		setTitle(title);
		setSubtitle(value);
		// Children follow the order of the labels; an empty array leaves the row with no children.
		for (LabelPair pair: labels) {
			SeparatorItem cmd = new SeparatorItem(pair.title, pair.subtitle, null, null);
			children.add(cmd);
		}		
	}

	@Override
	public Integer getArrowId() {
		return R.id.expand_IV;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View view = super.createView(inflater,  parent);
		if (iconResId!= null) {
			ImageView iconImageView = (ImageView)view.findViewById(R.id.icon_background);
			iconImageView.setVisibility(View.VISIBLE);
			iconImageView.setImageResource(iconResId);
		}
		return view;
	}
	

	@Override
	public int getValueId() {
		return androidx.media.R.id.text;
	}
	
	@Override
	public int getDescriptionId() {
		return androidx.media.R.id.title;
	}

	/**
	 * Title and subtitle of one child row, read by the constructor above.
	 */
	public final static class LabelPair {
		public LabelPair(String title, String subtitle) {
			this.title = title;
			this.subtitle = subtitle;
		}
		String title;
		String subtitle;
	}	
	
}
