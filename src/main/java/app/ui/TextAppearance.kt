/*
 * Turns a text appearance style into a typeface, text size and color: resolve reads three
 * attributes, maps the ui_text_style index to a FontProvider style and its BADTextView font
 * string, and loads the typeface after recycling the TypedArray.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface

import com.e_i.bad.views.common.BADTextView

object TextAppearance {

    data class TextProperties(
        val typeface: Typeface?,
        val fontSize: Float?,
        val fontColor: Int?
    )

    fun resolve(context : Context, res: Int): TextProperties {

        val xx : TypedArray?

        var typeface : Typeface? = null
        var textSize : Float? = null
        var color : Int? = null
        var size : String? = null

        val textAttributes = intArrayOf(android.R.attr.textSize, android.R.attr.textColor, R.attr.ui_text_style)
        xx = context.obtainStyledAttributes(res, textAttributes)
        if (xx != null) {

            // A missing style attribute reads as -1 and is clamped to 0, so the first FontStyle is
            // used.
            val index = Math.max(0, xx.getInt(textAttributes.indexOf(R.attr.ui_text_style), -1))
            val fontStyle = FontProvider.FontStyle.values()[index]

            size = BADTextView.getBADCustomFont(fontStyle)

            // A missing size or color reads as 0, so those properties are 0 rather than null.
            textSize = xx.getDimension(textAttributes.indexOf(android.R.attr.textSize), 0f)
            color = xx.getColor(textAttributes.indexOf(android.R.attr.textColor), 0)

            xx.recycle()
        }

        if (size != null) {
            typeface = TextFontHelper.loadFont(size)
        }
        return TextProperties(typeface,textSize, color)
    }
}
