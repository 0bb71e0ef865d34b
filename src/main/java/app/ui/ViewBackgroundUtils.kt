/*
 * Sets view backgrounds through ViewHelpers.setBackgroundWithPadding, from either a drawable or a
 * resource id.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat

// ViewBackgroundUtils
class ViewBackgroundUtils {
    companion object {
        fun setBackgroundRes(view: View, resId: Int) {
            // A zero id is skipped, leaving the current background unchanged.
            if(resId != 0) {
                ViewHelpers.setBackgroundWithPadding(view, ContextCompat.getDrawable(view.context, resId))
            }
        }
        fun setBackground(view: View, drawable: Drawable?) {
            ViewHelpers.setBackgroundWithPadding(view, drawable)
        }
    }
}
