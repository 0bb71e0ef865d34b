package app.ui

/**
 * The three root PFM categories; [id] is the prefix of every category id under the root
 * ("D_AC_3" is under SPENDINGS), the same codes as CategoryType.CategoryKind.
 */
enum class RootCategory(val id: String) {
    SPENDINGS("D"),
    INCOME("R"),
    OUT_OF_BUDGET("EH");

    /** The root's display name: the header label of the CategoryType.CategoryKind with the same code. */
    val title: String
        get() = EIApplication.instance.getString(CategoryType.CategoryKind.values().first { it.code == id }.idLabel)
}
