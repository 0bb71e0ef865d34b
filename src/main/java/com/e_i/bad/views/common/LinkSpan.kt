/*
 * A URLSpan built with a null URL whose drawing only turns on underlining.
 */
package com.e_i.bad.views.common

import android.text.TextPaint
import android.text.style.URLSpan

class LinkSpan : URLSpan(null as String?) {

    override fun updateDrawState(tp: TextPaint) {
        tp.isUnderlineText = true
    }
}
