/*
 * Holds the old password, the new password twice, and an sviEnabled flag.
 */
package app.ui

data class PasswordChangeData(
    val old_pwd: String,
    val new_pwd1: String,
    val new_pwd2: String,
    val sviEnabled: Boolean = false
)
