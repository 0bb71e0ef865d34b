package app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The placeholder a widget shows where its title will be (re_fragment_widget), hidden once the title is known. */
class ShimmerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr)
