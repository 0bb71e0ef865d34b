package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * Custom [LottieAnimationView] responsible for playing animation when view becomes visible
 */
class AutoPlayLottieView : LottieAnimationView, AnimatedView {
    /***************************************
     * Attributes
     ***************************************/
    var autoPlayOnVisibilityChange: Boolean = false


    /***************************************
     * Constructors
     ***************************************/

    constructor(context: Context) :
            super(context)

    /**
     * Constructor to implement [android.view.LayoutInflater.Factory]
     */
    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        // Read attributes
        readAttributes(attrs)
    }

    /**
     * Only the attribute constructors read autoPlayOnVisibilityChange, from the first entry of
     * marginAttrs. A view built from code alone keeps false until the property is set.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // Read attributes
        readAttributes(attrs)
    }


    /***************************************
     * Attributes
     ***************************************/

    /**
     * Reads optional styling attributes
     */
    private fun readAttributes(attrs: AttributeSet?) {
        // Open attribute array
        val typeArray = context.obtainStyledAttributes(attrs, ThemeTokens.StyleableAttrs.marginAttrs, 0, 0)

        // Read attributes
        autoPlayOnVisibilityChange = typeArray.getBoolean(
            0,
            false
        )

        // Close attribute array
        typeArray.recycle()
    }

    /***************************************
     * Behavior
     ***************************************/

    override fun setVisibility(visibility: Int) {
        // Delegated to parents
        super.setVisibility(visibility)

        // Auto reactive animation if required
        if (visibility == View.VISIBLE && autoPlayOnVisibilityChange) {
            // Runs only on a change to VISIBLE with the flag set. INVISIBLE and GONE trigger
            // nothing, and every repeated VISIBLE call runs it again.
            playAnimation()
        }
    }
}
