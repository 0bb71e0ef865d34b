/*
 * Finds two progress views and two rating views by id inside this layout, marking the first of
 * each pair PRIMARY and the second SECONDARY on first access.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cic_prod.bad.R

internal class ComparisonView : LinearLayout {
    enum class Style {DEFAULT, PRIMARY, SECONDARY};

    constructor(context: Context) : super(context) {  }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    /**
     * The lookup is deferred because children inflated from XML are added after construction; the
     * first result, even null when the id is absent, stays cached.
     */
    val primaryProgress:Lazy<SecondaryProgressView?> = lazy {
        findViewById<SecondaryProgressView?>(R.id.value1)?.let {
            it.progressType = Style.PRIMARY
            it
        }
    }

    val secondaryProgress:Lazy<SecondaryProgressView?> = lazy {
        findViewById<SecondaryProgressView?>(R.id.value2)?.let {
            it.progressType = Style.SECONDARY
            it
        }
    }

    val primaryRating:Lazy<RatingView?> = lazy {
        findViewById<RatingView?>(R.id.rating1)?.let {
            it.progressType = Style.PRIMARY
            it
        }
    }

    val secondaryRating:Lazy<RatingView?> = lazy {
        findViewById<RatingView?>(R.id.rating2)?.let {
            it.progressType = Style.SECONDARY
            it
        }
    }
}
