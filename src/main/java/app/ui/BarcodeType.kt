/*
 * Links each supported ZXing format to a string code, a height-to-width ratio used when the view
 * is measured, and a flag for showing its content. Both lookups return null when nothing matches.
 */
package app.ui

import com.google.zxing.BarcodeFormat

enum class BarcodeType(
		val code: String,
		val format: BarcodeFormat,
		val ratio: Float,
		val displayContent: Boolean,
					   ) {

	BARCODE_TYPE_EAN13("EAN13", BarcodeFormat.EAN_13, 0.2857143f, true),
	BARCODE_TYPE_QRCODE("QRCODE", BarcodeFormat.QR_CODE, 1f, false);

	companion object BarcodeTypeLookup {
		fun findByFormat(format: BarcodeFormat): BarcodeType? {
			return values().firstOrNull { it.format == format }
		}

		fun findByCode(code: String?): BarcodeType? {
			return values().firstOrNull { it.code == code }
		}
	}
}
