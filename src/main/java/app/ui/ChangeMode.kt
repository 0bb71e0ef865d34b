package app.ui

/**
 * Sent as the "mode" parameter. forCategory uses ADD and forCategories uses UPDATE.
 */
enum class ChangeMode {
    /** ajout de nouveaux codes catégorie  */
    ADD,

    /** mise-à-jour des codes catégorie  */
    UPDATE,

    /** suppression des codes catégorie  */
    REMOVE
}
