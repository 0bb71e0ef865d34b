package app.ui

import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.cic_prod.bad.R

/**
 * Helper for dynamically aligning label + value pairs of TextViews in a RelativeLayout,
 * depending on the width of their texts compared to the width of the layout:
 * * when both fit on the same line, the value is aligned to the right of the layout
 * * otherwise the value is placed right of the label, or the label left of the value
 * * the alignment is applied once the layout has been measured
 */
class LabelLayoutHelper {

  companion object {

    private fun alignLabels(
        infocardHeaderPositionalLayout: RelativeLayout,
        keyView: TextView,
        valueView: TextView) {

      // The width inside horizontal padding, despite the name. A value of 1 or less means not yet
      // measured, and returning early also keeps the divisions below from using zero.
      val halfWidth = infocardHeaderPositionalLayout.width - infocardHeaderPositionalLayout.paddingLeft - infocardHeaderPositionalLayout.paddingRight

      if (halfWidth <= 1) {
        return
      }

      val paddingSize = keyView.context.resources.getDimension(R.dimen.factory_dashboard_task_type_list_item_layout_height_reservationCard).toInt()

      // The key width includes the same gap that is set as its right margin, so the fit checks
      // account for it.
      val keyWidth = keyView.paint.measureText(keyView.text.toString()).toInt() + paddingSize

      val valueWidth: Int
      if (valueView.visibility == View.VISIBLE) {
        valueWidth = valueView.paint.measureText(valueView.text.toString()).toInt()
      } else {
        valueWidth = 0
      }

      // Integer percentages. For example, a 300px key in 400px gives 75.
      val keyFillPercent = keyWidth * 100 / halfWidth
      val valueFillPercent = valueWidth * 100 / halfWidth

      val keyComponentLayoutParams = keyView.layoutParams as RelativeLayout.LayoutParams

      keyComponentLayoutParams.rightMargin = paddingSize

      valueView.gravity = Gravity.RIGHT

      // Both labels can fit on same line
      if (keyWidth + valueWidth < halfWidth) {
        LayoutRuleHelper.removeLayoutRule(keyView, RelativeLayout.LEFT_OF)
        LayoutRuleHelper.removeLayoutRule(valueView, RelativeLayout.RIGHT_OF)

        LayoutRuleHelper.addLayoutRule(valueView, RelativeLayout.ALIGN_PARENT_RIGHT, -1)

        keyView.width = keyWidth
        valueView.width = valueWidth
      } else if (keyFillPercent > 50 && valueFillPercent > 50) {
        LayoutRuleHelper.removeLayoutRule(keyView, RelativeLayout.LEFT_OF)
        LayoutRuleHelper.removeLayoutRule(valueView, RelativeLayout.ALIGN_PARENT_RIGHT)

        LayoutRuleHelper.addLayoutRule(valueView, RelativeLayout.RIGHT_OF, keyView.id)

        keyView.width = halfWidth / 2
        valueView.width = halfWidth / 2
      } else if (keyFillPercent <= 50) {
        LayoutRuleHelper.removeLayoutRule(keyView, RelativeLayout.LEFT_OF)
        LayoutRuleHelper.removeLayoutRule(valueView, RelativeLayout.ALIGN_PARENT_RIGHT)

        LayoutRuleHelper.addLayoutRule(valueView, RelativeLayout.RIGHT_OF, keyView.id)

        keyView.width = keyWidth
        valueView.width = halfWidth - keyWidth
      } else if (valueFillPercent <= 50) {
        LayoutRuleHelper.removeLayoutRule(valueView, RelativeLayout.RIGHT_OF)
        LayoutRuleHelper.addLayoutRule(keyView, RelativeLayout.LEFT_OF, valueView.id)
        LayoutRuleHelper.addLayoutRule(valueView, RelativeLayout.ALIGN_PARENT_RIGHT, -1)

        keyView.width = halfWidth - valueWidth
        valueView.width = valueWidth
      }
    }

    // Align the views as soon as the layout is measured
    fun alignWhenMeasured(
        infocardHeaderPositionalLayout: RelativeLayout,
        keyView: TextView,
        valueView: TextView) {

      if (infocardHeaderPositionalLayout.width == 0) {
        infocardHeaderPositionalLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
          override fun onPreDraw(): Boolean {
            // only the first pre-draw is listened to
            infocardHeaderPositionalLayout.viewTreeObserver.removeOnPreDrawListener(this)

            if (infocardHeaderPositionalLayout.width != 0) {
              alignLabels(infocardHeaderPositionalLayout, keyView, valueView)
            }

            // Returning false cancels this draw pass, so the next frame is drawn with the new
            // widths.
            return false
          }
        })

      } else {
        // trigger label layout
        alignLabels(infocardHeaderPositionalLayout, keyView, valueView)

        // listen to the next layout pass when the views may move again
        infocardHeaderPositionalLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
          // Runs on the next layout pass only. Passes where the width is 1 or less are skipped by
          // alignLabels.
          override fun onGlobalLayout() {
            infocardHeaderPositionalLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            alignLabels(infocardHeaderPositionalLayout, keyView, valueView)
          }
        })
      }
    }
  }
}
