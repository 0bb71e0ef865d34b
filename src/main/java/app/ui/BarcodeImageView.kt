/*
 * Shows a barcode in an image view, encoding it again whenever the format or the value changes
 * while the other one is already set. The height follows the format's aspect ratio unless the
 * parent fixes the height exactly.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.google.zxing.BarcodeFormat

class BarcodeImageView : AppCompatImageView, Renderable {


	constructor(context: Context) : super(context) {
		scaleType = ScaleType.FIT_XY
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		scaleType = ScaleType.FIT_XY
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		scaleType = ScaleType.FIT_XY
	}

	var type: BarcodeFormat? = null
		set(format) {
			field = format
			val currentValue = value
			// Nothing is drawn until both properties are non-null, so they can be set in either
			// order. Setting either one to null keeps the last image on screen.
			if (currentValue != null && format != null)
				renderBarcode(this, currentValue, format)
		}

	var value: String? = null
		set(value) {
			field = value
			val currentFormat = type
			if (value != null && currentFormat != null)
				renderBarcode(this, value, currentFormat)
		}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val width = Math.min(MeasureSpec.getSize(widthMeasureSpec), maxWidth)
		var height = Math.max(MeasureSpec.getSize(heightMeasureSpec), suggestedMinimumHeight)
		// When the height is not fixed, it comes from width times the format ratio. For example, a
		// width of 700 with the EAN-13 ratio 0.2857143 gives 200, and a null or unknown type gives
		// ratio 1, which makes the view square.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			val ratio = BarcodeUtils.getBarcodeRatio(type)
			height = (width * ratio).toInt()
		}
		setMeasuredDimension(width, height)
	}

	companion object {

		fun renderBarcode(view: BarcodeImageView, value: String, type: BarcodeFormat) {
			val barcode = BarcodeUtils.encodeBarcode(value, type)
			val barcodeDrawable = BitmapDrawable(view.context.resources, barcode)
			// With filtering off, the small bitmap is scaled by FIT_XY without blending
			// neighbouring pixels, so the bar edges stay hard.
			barcodeDrawable.isFilterBitmap = false
			view.setImageDrawable(barcodeDrawable)
		}
	}
}
