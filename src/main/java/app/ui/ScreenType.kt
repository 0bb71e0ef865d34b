/*
 * The two screen kinds ScreenRegistry uses to pick which flags and which refresh apply.
 */
package app.ui

enum class ScreenType {
    ACCOUNT_SCREEN,
    HOME_SCREEN
}
