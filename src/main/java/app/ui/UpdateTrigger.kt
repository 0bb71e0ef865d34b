/*
 * The two update triggers share one action and differ only by origin, while CHECK has no origin.
 */
package app.ui

enum class UpdateTrigger(val action: String, val origin: String? = null) {
    CHECK("check"),
    UPDATE_FROM_LOGIN("update-coordinates", "login"),
    UPDATE_FROM_MOBILE_CONFIRMATION("update-coordinates", "mobile-confirmation"),
}
