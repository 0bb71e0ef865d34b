/*
 * Password rule that passes only when the string holds at least one uppercase and one lowercase
 * ASCII letter: "aB" passes, while "ab" and "AB" fail.
 */
package app.ui

internal object PasswordHasMixedCase : Function1<String, Boolean> {
    override fun invoke(password: String): Boolean {
        val upperRegex = Regex("(.*[A-Z].*)")
        val lowerRegex = Regex("(.*[a-z].*)")

        return (upperRegex.containsMatchIn(password)
                && lowerRegex.containsMatchIn(password))
    }
}
