/*
 * Shows a dated amount row with two category chips: origin for the bound operation's current
 * category, target for the category given at construction. The constructor inflates the chip stub
 * and caches each chip's views; bindItem hides the date and fills label, icon and tinted icon
 * holder.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isGone
import com.cic_prod.bad.R

class CategoryChipsCell(context: Context, @LayoutRes layoutId: Int, private val targetCategory: TransactionCategory?) : DatedAmountRow(context, layoutId) {

    private val originChip: ViewGroup
    private val originIconHolder: ViewGroup
    private val originLabel: TextView
    private val originIcon: ImageView

    private val targetChip: ViewGroup
    private val targetIconHolder: ViewGroup
    private val targetLabel: TextView
    private val targetIcon: ImageView

    /**
     * The chips exist only after the stub is inflated, so inflation must run first; both chips
     * reuse the same child ids, so lookups are scoped to each chip.
     */
    init {
        (findViewById<ViewStub>(R.id.pfm_category_chips)).inflate()
        originChip = findViewById(R.id.chip_origin)
        originIconHolder = originChip.findViewById(R.id.holder_icon)
        originLabel = originChip.findViewById(R.id.text)
        originIcon = originChip.findViewById(R.id.icon)
        targetChip = findViewById(R.id.chip_target)
        targetIconHolder = targetChip.findViewById(R.id.holder_icon)
        targetLabel = targetChip.findViewById(R.id.text)
        targetIcon = targetChip.findViewById(R.id.icon)
    }

    override fun bindItem(item: Any?, listItem: ListItem) {
        super.bindItem(item, listItem)
        // The cast throws unless operation is a PfmOperation; a null category clears its label but
        // keeps any background and icon set by an earlier binding.
        val operation = operation as PfmOperation
        dateView.isGone = true
        originLabel.text = operation.category?.label
        targetLabel.text = targetCategory?.label
        targetCategory?.startColor?.let { applyGradientBackground(targetIconHolder, it) }
        targetCategory?.getIconRes()?.let { targetIcon.setImageResource(it) }

        operation.category?.startColor?.let { applyGradientBackground(originIconHolder, it) }
        operation.category?.getIconRes()?.let { originIcon.setImageResource(it) }

    }

    companion object {
        private fun applyGradientBackground(holderIcon: ViewGroup, color: Int) {
            // Both stops share one color, giving a solid fill; cornerRadii pairs run top-left,
            // top-right, bottom-right, bottom-left, so only the left corners are rounded.
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(color, color))
            val radius = holderIcon.context.resources.getDimension(2131165720)
            gradientDrawable.cornerRadii = floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
            holderIcon.background = gradientDrawable
        }
    }

}
