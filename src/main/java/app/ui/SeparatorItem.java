/*
 * Properties row whose subtitle is never null, with empty text used in place of null. When a color
 * source is given, createView colors both the separator image's background layer and the separator
 * view. It uses the color resource passed in, or the default one.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cic_prod.bad.R;

/**
 * A view displaying the value in separators. 
 */
public final class SeparatorItem extends BaseRow {
	
	/**
	 * Color resource used when the constructor receives null.
	 */
	private int separatorColorRes = 2131099968;
	private ReportItem colorSource;
	
	public SeparatorItem(String title, String value,
			ReportItem colorSource, Integer separatorcolorRes) {
		super(R.layout.spid_debug_properties);
		setTitle(title);
		super.setSubtitle(value == null? "" : value);
		this.colorSource = colorSource;
		if (separatorcolorRes != null)
			separatorColorRes = separatorcolorRes;
	}
	
	@Override
	public final void setSubtitle(CharSequence subtitle) {
		// Null becomes empty text here as well, matching the constructor.
		super.setSubtitle(subtitle == null? "" : subtitle);
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View view =  super.createView(inflater, parent);
		// The color source is only tested for null; no color is read from it.
		if (colorSource != null) {
			View separatorImage  = view.findViewById(R.id.separatorImage);
			// The background must be a LayerDrawable, or the cast throws. Only shape and gradient
			// layers are recolored; other drawable kinds stay as they are.
			LayerDrawable layerDrawable = (LayerDrawable) separatorImage.getBackground();
			Drawable backgroundDrawable = layerDrawable.findDrawableByLayerId(R.id.background);
			int color = AppHelpers.appContext().getResources().getColor(separatorColorRes);
			if (backgroundDrawable instanceof ShapeDrawable) {
				((ShapeDrawable) backgroundDrawable).getPaint().setColor(color);
			} else if (backgroundDrawable instanceof GradientDrawable) {
				((GradientDrawable) backgroundDrawable).setColor(color);
			}

			View separator = view.findViewById(R.id.separator);
			separator.setBackgroundResource(separatorColorRes);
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
}
