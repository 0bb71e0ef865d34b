package com.e_i.bad.views.common.bbcode

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TextAppearanceSpan
import app.ui.TextAppearance

/**
 * A text appearance span that also applies the app font of the appearance's text style, which
 * TextAppearanceSpan alone does not load.
 */
class BADTypefaceTextAppearanceSpan(context: Context, appearance: Int) : TextAppearanceSpan(context, appearance) {

    private val typeface: Typeface? = TextAppearance.resolve(context, appearance).typeface

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        typeface?.let { ds.typeface = it }
    }

    override fun updateMeasureState(ds: TextPaint) {
        super.updateMeasureState(ds)
        typeface?.let { ds.typeface = it }
    }
}
