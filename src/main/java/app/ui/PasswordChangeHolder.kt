/*
 * Wraps a PasswordChangeData in its single data field.
 */
package app.ui

data class PasswordChangeHolder(val data: PasswordChangeData)
