package app.ui

import android.widget.ImageView

/** Shows [category]'s icon (its icon id's drawable); a category without one clears the view. */
object CellViews {
    @JvmStatic
    fun setCategoryIcon(view: ImageView, category: Category2) = view.setImageResource(category.getIconRes())
}

/** The category's icon in this view (CellViews.setCategoryIcon). */
fun ImageView.loadIntoView(category: Category2) = CellViews.setCategoryIcon(this, category)

fun ImageView.load(category: Category2) = CellViews.setCategoryIcon(this, category)
