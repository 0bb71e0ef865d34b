// Stands in for the kmc capture SDK's review view (com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl),
// which no registry serves: an ImageView showing the image under review.
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

public class ImgReviewEditCntrl extends ImageView {
	private Image image;

	public ImgReviewEditCntrl(Context context) { super(context); }
	public ImgReviewEditCntrl(Context context, AttributeSet attrs) { super(context, attrs); }

	public Image getImage() { return image; }

	public void setImage(Image value) throws KmcException {
		if (value == null || value.getImageBitmap() == null) throw new KmcException("no bitmap");
		image = value;
		setImageBitmap(value.getImageBitmap());
	}

	public void clearImage() {
		image = null;
		setImageDrawable(null);
	}

	public void clearHighlights() {}
}
