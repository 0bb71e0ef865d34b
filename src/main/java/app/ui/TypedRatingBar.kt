/*
 * Base class for rating bars whose star order follows a style. Setting progressType stores the
 * value, then PRIMARY calls layoutRightToLeft and SECONDARY calls layoutLeftToRight; any other
 * style only stores it.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet

internal abstract class TypedRatingBar : LinearLayoutBase {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    var progressType: ComparisonView.Style = ComparisonView.Style.DEFAULT
        set(value) {
            // Assigned first because the subclass hooks read progressType.
            field = value
            when (value) {
                ComparisonView.Style.PRIMARY -> layoutRightToLeft()
                ComparisonView.Style.SECONDARY -> layoutLeftToRight()
                else -> {
                }
            }
        }

    protected abstract fun layoutRightToLeft()
    protected abstract fun layoutLeftToRight()
}
