/*
 * Turns text into a black-on-transparent barcode bitmap with ZXing, gives the aspect ratio for
 * each format, and computes EAN-13 check digits.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

object BarcodeUtils {

	@Throws(ArithmeticException::class)
	fun calculateEan13CheckDigit(rawEan12Digits: String): Int {
		// Only the first twelve characters are used. A shorter string makes substring throw, and a
		// non-digit makes toInt throw NumberFormatException.
		val ean12Digits = rawEan12Digits
				.substring(0..11)
				.map { it.toString().toInt() }

		val sum = ean12Digits
				.foldIndexed(0) { index, acc, i -> acc + i * if (index % 2 == 1) 3 else 1 }
		val mod10 = sum % 10
		return if (mod10 == 0) 0 else 10 - mod10
	}

	fun getBarcodeRatio(barcodeType: BarcodeFormat?): Float {
		return BarcodeType.findByFormat(barcodeType ?: return 1f)?.ratio ?: 1f
	}

	fun encodeBarcode(value: String, type: BarcodeFormat) : Bitmap?{

		return try {
			val encoder = MultiFormatWriter()
			// A requested size of 0×0 lets the writer pick its minimal size. Pixel i then maps to
			// column i % width and row i / width.
			val matrix = encoder.encode(value, type, 0, 0)

			val width = matrix.width
			val height = matrix.height
			val pixels = IntArray(width * height)
			for (i in pixels.indices) {
				pixels[i] = if (matrix[i % width, i / width]) {
					Color.BLACK
				} else {
					Color.TRANSPARENT
				}
			}

			Bitmap.createBitmap(pixels, 0, width, width, height,
								if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) Bitmap.Config.ARGB_8888
								else Bitmap.Config.ALPHA_8)
		} catch (e: IllegalArgumentException) {
			null
		}
	}
}
