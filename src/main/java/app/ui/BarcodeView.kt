/*
 * Draws a barcode image, with an optional text line, from a value and a type code. Each setter
 * stores its field and rebuilds the whole content, so the two may be called in either order. For
 * EAN-13, a 12-digit numeric value gets its check digit appended before it is drawn and shown.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.cic_prod.bad.R
import com.google.zxing.BarcodeFormat

class BarcodeView : RelativeLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * updateContent may overwrite this with the value plus its check digit.
     */
    private var value: String? = null

    private var type: String? = null

    private val barcodeImage: BarcodeImageView? by lazy { findViewById<BarcodeImageView>(R.id.barcode_image) }

    private val contentView: TextView? by lazy { findViewById<TextView>(R.id.content) }

    fun setValue(value: String?) {
        this.value = value
        updateContent()
    }

    fun setType(type: String?) {
        this.type = type
        updateContent()
    }

    /**
     * BarcodeType.findByCode can return null; the text then stays visible and the image gets a
     * null format.
     */
    private fun updateContent() {
        val barcodeType = BarcodeType.findByCode(type)

        contentView?.let {
            // Hidden only when displayContent is explicitly false, so an unknown type still shows
            // the text.
            it.visibility = if (barcodeType?.displayContent != false) View.VISIBLE else View.GONE
        }

        value?.let {
            // Only 12- or 13-character strings made of digits qualify. A 13-character one is
            // accepted only if its last char's code equals calculateEan13CheckDigit; other values
            // pass through unchanged.
            if (barcodeType?.format == BarcodeFormat.EAN_13 &&
                (12..13).contains(it.length) &&
                it.matches("^[0-9]*$".toRegex()) &&
                (it.length == 12 || it[12].code == BarcodeUtils.calculateEan13CheckDigit(it))
            ) {
                // a 12-digit code gets its check digit appended
                value = if (it.length == 12) {
                    "$it${BarcodeUtils.calculateEan13CheckDigit(it)}"
                } else {
                    it
                }
            }
        }

        // The image and the text get the same final value.
        barcodeImage?.type = barcodeType?.format
        barcodeImage?.value = value
        contentView?.text = value

    }

}
