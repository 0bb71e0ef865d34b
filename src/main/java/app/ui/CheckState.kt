/*
 * Enum with a single constant, unchecked, and no other states.
 */
package app.ui

enum class CheckState {
    unchecked
}
