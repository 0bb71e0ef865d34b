/*
 * Picks one of three arrangements for the adapter's children and re-checks it after layout, moving
 * to a roomier mode whenever a radio button's text wraps. setAdapter arms a one-shot global layout
 * listener. The listener reads line counts, advances mode through LayoutMode.addSpace, applies the
 * new mode and re-arms itself only when the mode changed. Mode only moves from equal weights to
 * wrap-content to vertical, so the chain of passes ends.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Adapter
import android.widget.LinearLayout

// Раскладывает дочерние элементы поровну по ширине, по содержимому или вертикально, если текст не помещается в строку
class WeightedLinearLayout : AdapterRadioGroup {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Null until the first layout pass, and not reset when a new adapter is set.
     */
    private var mode: LayoutMode? = null

    override fun setAdapter(adapter: Adapter?) {
        super.setAdapter(adapter)
        viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))
    }

    /**
     * Used by WRAP_HORIZONTAL and VERTICAL to undo equal weights before they apply their own
     * orientation.
     */
    private fun clearChildLayouts() {
        // Recover default layout
        for (i in 0 until childCount) {
            AppHelpers.resetLayoutWeight(getChildAt(i))
        }

        setOrientation(LinearLayout.HORIZONTAL)
    }

    enum class LayoutMode(
        private val enforceFunction: (WeightedLinearLayout) -> Unit) {
        WRAP_HORIZONTAL(
            { layout: WeightedLinearLayout -> layout.clearChildLayouts() }
        ),
        SAME_WEIGHT_HORIZONTAL(
            { layout: WeightedLinearLayout -> equalizeWeights(layout) }
        ),
        VERTICAL(
            { layout: WeightedLinearLayout ->
                layout.clearChildLayouts()
                layout.setOrientation(LinearLayout.VERTICAL)
            }
        );

        /**
         * Steps only forward, and VERTICAL maps to itself, so repeated calls settle there.
         */
        fun addSpace(): LayoutMode {
            return when (this) {
                WRAP_HORIZONTAL -> VERTICAL
                SAME_WEIGHT_HORIZONTAL -> WRAP_HORIZONTAL
                VERTICAL -> VERTICAL
            }
        }

        fun enforce(layout: WeightedLinearLayout) {
            enforceFunction.invoke(layout)
        }
    }

    private class GlobalLayoutListener(private val owner: WeightedLinearLayout
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            owner.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val currentMode = owner.mode
            if (owner.mode == null) {
                owner.mode = LayoutMode.SAME_WEIGHT_HORIZONTAL
            }
            run {
                var i = 0
                val len = owner.childCount
                val asList = ArrayList<View>(10)
                while (i < len) {
                    val item = owner.getChildAt(i)
                    asList.add(item)
                    i++
                }
                val findSmallerObject = asList

                for (i in 0 until findSmallerObject.size) {
                    val element = findSmallerObject[i]

                    // Each wrapping button advances the mode once, so two wrapping buttons in
                    // SAME_WEIGHT_HORIZONTAL reach VERTICAL in a single pass.
                    if (element is PositionedRadioButton && element.getLineCount() > 1) {
                        owner.mode = owner.mode?.addSpace()
                    }
                }
            }

            // On the first pass, mode goes from null to SAME_WEIGHT_HORIZONTAL even when no text
            // wraps, so equal weights are applied and then checked once more.
            if (owner.mode != currentMode) {
                owner.mode?.enforce(owner)

                // Recall the listener to adjust for the change
                owner.viewTreeObserver.addOnGlobalLayoutListener(createLayoutListener(owner))
            }
        }
    }


    companion object {
        private fun createLayoutListener(layout: WeightedLinearLayout): ViewTreeObserver.OnGlobalLayoutListener {
            return GlobalLayoutListener(layout)
        }


        private fun equalizeWeights(layout: WeightedLinearLayout) {
            for (i in 0 until layout.childCount) {
                val child = layout.getChildAt(i)
                val lp = child.layoutParams as LinearLayout.LayoutParams
                // Width 0 with weight 1 gives each child an equal share of the row. Children must
                // carry LinearLayout.LayoutParams for the cast.
                lp.width = 0
                lp.weight = 1f
                child.setLayoutParams(lp)
            }
            layout.setOrientation(LinearLayout.HORIZONTAL)
        }
    }
}
