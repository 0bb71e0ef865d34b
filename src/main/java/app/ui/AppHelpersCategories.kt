package app.ui

// AppHelpers lookups of budget categories, apart from the core helpers.

/** The budget category with this id. */
@JvmName("findCategory2")
fun AppHelpers.Companion.findCategory(categories: List<TransactionCategory>?, id: String?): TransactionCategory? =
    if (id == null) null else categories?.firstOrNull { it.id == id }

/** The category with this code, searched in the tree. */
fun AppHelpers.Companion.findCategory(categories: List<Category>?, code: String?): Category? {
    if (categories == null || code == null) return null
    for (category in categories) {
        if (category.code == code) return category
        findCategory(category.subCategories, code)?.let { return it }
    }
    return null
}

/** Shows the category's icon in the view; no category or no icon clears it. */
fun AppHelpers.Companion.loadIconIntoView(view: android.widget.ImageView, category: TransactionCategory?) {
    val iconRes = category?.getIconRes() ?: 0
    if (iconRes != 0) view.setImageResource(iconRes) else view.setImageDrawable(null)
}
