/*
 * Tutorial origin; SCIM makes openPaylibOrStore add the card hpan.
 */
package app.ui

enum class StartSource {
    MENU,
    SCIM
}
