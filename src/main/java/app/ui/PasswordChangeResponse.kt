/*
 * Model carrying the password change date as a nullable string.
 */
package app.ui

class PasswordChangeResponse : BaseModel() {
    @JvmField
    var password_changed_date: String? = null
}
