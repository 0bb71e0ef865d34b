package app.ui

/**
 * The three root PFM categories; [id] is the prefix of every category id under the root
 * ("D_AC_3" is under SPENDINGS), the same codes as CategoryType.CategoryKind.
 */
enum class CategoryType2(val id: String) {
    SPENDINGS("D"),
    INCOME("R"),
    OUT_OF_BUDGET("EH")
}
