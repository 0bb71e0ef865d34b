/*
 * Requirement kinds checked by RequirementEntry, each with its own value format.
 */
package app.ui

enum class RequirementType {

    MAX_LENGTH,
    CHECKED,
    ITEM_CLICKED,
    MIN_LENGTH

}
