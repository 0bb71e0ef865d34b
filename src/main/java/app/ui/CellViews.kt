package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** Shows [category]'s icon (its icon id's drawable); a category without one clears the view. */
object CellViews {
    @JvmStatic
    fun setCategoryIcon(view: ImageView, category: TransactionCategory) = view.setImageResource(category.getIconRes())

    /** The card variant of an operation-details placeholder (OperationDetailsShimmerCell, for a card operation). */
    @JvmStatic
    fun applyCardLayout(view: View) {
        // Not derivable: the shimmer layout has no card part to reveal, so the view stays as inflated.
    }
}

/** The category's icon in this view (CellViews.setCategoryIcon). */
fun ImageView.loadIntoView(category: TransactionCategory) = CellViews.setCategoryIcon(this, category)

fun ImageView.load(category: TransactionCategory) = CellViews.setCategoryIcon(this, category)

/**
 * The rule's "N transactions" badge: the formatted count, its background tinted with the
 * category's colour (left as the layout has it when the colour is null).
 */
fun TextView.bindCountBadge(count: Int, color: Int?) {
    text = CategoryRule.formatTransactionCount(count)
    if (color != null) background?.mutate()?.setTint(color)
}
