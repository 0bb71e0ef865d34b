/*
 * Password rule that passes when the string holds at least one digit: "abc1" passes and "abc"
 * fails.
 */
package app.ui

internal object PasswordHasDigit : Function1<String, Boolean> {
    override fun invoke(password: String): Boolean {
        val digitRegex = Regex("(.*\\d.*)")

        return (digitRegex.containsMatchIn(password))
    }
}
