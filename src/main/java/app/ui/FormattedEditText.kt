/*
 * An edit text with MaxLengthEditText behavior that attaches a DateMaskWatcher after inflation.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet

class FormattedEditText(context: Context, attrs: AttributeSet) : MaxLengthEditText(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()

        addTextChangedListener(DateMaskWatcher())
    }

}
