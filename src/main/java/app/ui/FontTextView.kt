/*
 * Radio button that applies font attributes from XML, sets subpixel text rendering and resolves
 * font names through BADTextView.
 */
package app.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import com.e_i.bad.views.common.BADTextView

/**
 * View offering an extended support of fonts.
 */
class FontTextView : PositionedRadioButton, FontProvider {
    /**
     * Built without attributes, so neither the font helper nor the subpixel flag is applied.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Font attributes are applied first; the subpixel flag is then OR-ed in, which keeps the
        // existing paint flags.
        TextFontHelper.applyAttributes(this, this, attrs, 0, 0)

        // Font
        paintFlags = paintFlags.or(Paint.SUBPIXEL_TEXT_FLAG)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        TextFontHelper.applyAttributes(this, this, attrs, defStyleAttr, 0)

        // Font
        paintFlags = paintFlags.or(Paint.SUBPIXEL_TEXT_FLAG)
    }

    override fun getCustomFont(style: FontProvider.FontStyle?): String? = BADTextView.getBADCustomFont(style)
}
