package app.ui

import java.io.Serializable

/**
 * Category to apply to a transaction.
 *
 * @property [iconId] See [ThemeColorHelper#getIconResource]
 * @property [depth] See [DEPTH_ROOT_CATEGORY], [DEPTH_PARENT_CATEGORY] and [DEPTH_CATEGORY]
 */
data class TransactionCategory(
    val id: String,
    val color: String,
    private val iconId: String,
    val depth: Int,
    val order: Int,
    val label: String,
    val parentId: String,
    val isDefaultSubcategory: Boolean,
    var startColor: Int,
    var endColor: Int
) : Serializable {

    fun getIconRes(): Int {
        return ThemeColorHelper.getIconResource(null, iconId)
    }

    val categoryRootId: String
        get() {
            // Only the prefix before the first underscore is kept: "D_AC_3" gives "D", and an id
            // without underscores is returned whole.
            return id.split("_")[0]
        }

    fun getRootCategory(): RootCategory {
        val rootId = categoryRootId

        // Any root id other than spendings or income is treated as out of budget.
        return when {
            rootId == RootCategory.SPENDINGS.id -> RootCategory.SPENDINGS
            rootId == RootCategory.INCOME.id -> RootCategory.INCOME
            else -> RootCategory.OUT_OF_BUDGET
        }
    }

    /**
     * Indicates whether the category is a root category.
     */
    val isRootCategory
        get() = depth == DEPTH_ROOT_CATEGORY

    /**
     * Indicates whether the category is one level below the root category.
     */
    val isParentCategory
        get() = depth == DEPTH_PARENT_CATEGORY

    /**
     * Indicates whether the category is two levels below the root category.
     */
    val isFinalCategory
        get() = depth == DEPTH_CATEGORY

    /**
     * Indicates whether the category is one of the categories still to categorize.
     */
    val isCategoryToCategorize
        get() = id.startsWith(PARENT_SPENDINGS_CATEGORY_TO_CATEGORIZE) ||
                id.startsWith(PARENT_INCOME_CATEGORY_TO_CATEGORIZE)


    /**
     * Depth counts levels below the root: root 0, parent 1, final 2.
     */
    companion object Helper {
        const val DEPTH_ROOT_CATEGORY = 0
        const val DEPTH_PARENT_CATEGORY = 1
        const val DEPTH_CATEGORY = 2

        const val PARENT_INCOME_CATEGORY_TO_CATEGORIZE = "R_AC"
        const val PARENT_SPENDINGS_CATEGORY_TO_CATEGORIZE = "D_AC"

        // True only when the id has no underscore, e.g. "D" but not "D_AC".
        fun isTopLevelId(categoryId: String?): Boolean {
            if (categoryId != null) {
                val split = categoryId.split("_")
                if (split != null && split.size == 1) {
                    return true
                }
            }
            return false
        }

        fun getRootId(categoryId: String?): String? {
            if (categoryId != null) {
                val split = categoryId.split("_")

                if (split != null) return split[0]
            }
            return null
        }

        // Keeps the first two segments, e.g. "D_AC_3" gives "D_AC"; an id without an underscore
        // is returned whole.
        // The parent-level id an id belongs to: "D_AC_3" and "D_AC" give "D_AC"; a root id or null
        // gives null.
        fun getSubCategoryId(categoryId: String?): String? {
            val split = categoryId?.split("_") ?: return null
            return if (split.size < 2) null else split[0] + '_' + split[1]
        }

        fun getRootAndSubId(categoryId: String?): String {
            return getSubCategoryId(categoryId) ?: categoryId.orEmpty()
        }
    }
}
