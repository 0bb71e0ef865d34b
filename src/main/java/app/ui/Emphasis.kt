/*
 * Three emphasis levels, with ordinals DEFAULT 0, EXPOSED 1, IMPORTANT 2.
 */
package app.ui

enum class Emphasis {
    DEFAULT,
    EXPOSED,
    IMPORTANT
}
