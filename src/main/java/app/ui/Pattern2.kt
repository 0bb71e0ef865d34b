package app.ui

/** A compiled regular expression that tells whether a whole text matches it. */
class Pattern2(pattern: String) {
    private val regex = Regex(pattern)

    fun matches(input: CharSequence): Boolean = regex.matches(input)
}
