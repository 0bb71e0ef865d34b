/*
 * Expandable row with a fixed photo icon whose single child is a DebugImageView for the given
 * file. When the child calls onImageReady, the row adds the image view's measured height to
 * measuredHeight.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cic_prod.bad.R;

import java.io.File;

/**
 * An expandable item showing a photo. 
 */
public final class PhotoItem extends ExpandableRow implements DebugImageView.ImageReadyListener {
	
	public PhotoItem(String title, File imageFile) {
		super(R.layout.spid_debug_simple);
		setTitle(title);
		DebugImageView imageItem = new DebugImageView(imageFile, this);
		children.add(imageItem);
	}

	@Override
	public Integer getArrowId() {
		return R.id.expand_IV;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View view =  super.createView(inflater, parent);
			// Unlike the other icon rows, the icon is always shown here.
			ImageView iconImageView  = (ImageView) view.findViewById(R.id.icon_background);
			iconImageView.setVisibility(View.VISIBLE);
			iconImageView.setImageResource(R.drawable.spidengine_ic_insert_photo);
		return view;
	}

	@Override
	public void onImageReady(ImageView imageView) {
		// Adds rather than sets, so each call grows the height once more.
		measuredHeight += imageView.getMeasuredHeight();
	}
	
	public int getValueId() {
		return androidx.media.R.id.text;
	}
	
	public int getDescriptionId() {
		return androidx.media.R.id.title;
	}
}
