/*
 * Password rule that passes for eight or more characters, so "abcdefg", with seven, fails.
 */
package app.ui

internal object PasswordMinLength : Function1<String, Boolean> {
    override fun invoke(password: String): Boolean = password.length >= 8
}
