/*
 * Supplies a static String extension that strips a margin prefix from each line and puts a
 * replacement prefix in its place.
 */
package app.ui

open class TextMargins : TextFunctions() {

    companion object {
        /**
         * Replaces the [marginPrefix] found after the leading whitespace of each line with
         * [replacementPrefix]; blank first and last lines are dropped.
         */
        @JvmStatic
        fun String.trimMargin(
            replacementPrefix: String,
            marginPrefix: String
        ): String {
            require(marginPrefix.isNotBlank()) { "marginPrefix must be non-blank string." }
            val lines = lines()
            val lastIndex = lines.lastIndex
            // Built once outside the loop and applied to every matching line, the first one
            // included; an empty replacement leaves the stripped text as it is.
            val transformNonFirstLine: (String) -> String = if (replacementPrefix.isEmpty()) {
                { str -> str }
            } else {
                { str -> "$replacementPrefix$str" }
            }
            return lines
                .mapIndexedNotNull { index, line ->
                    val first = index == 0
                    val last  = index == lastIndex
                    // Only the first and last lines are dropped when blank; blank lines in between
                    // stay, because indexOfFirst finds nothing and they pass through unchanged.
                    if ((first || last) && line.isBlank()) {
                        null
                    } else {
                        // A line without the prefix after its indentation is kept whole: with
                        // marginPrefix "|" and replacement ">", "  |ab" becomes ">ab", while "
                        // ab" stays "  ab".
                        val firstNonWhitespaceIndex = line.indexOfFirst { !it.isWhitespace() }
                        (if (firstNonWhitespaceIndex != -1 && line.startsWith(marginPrefix, firstNonWhitespaceIndex))
                            line.substring(firstNonWhitespaceIndex + marginPrefix.length)
                        else
                            null)
                            ?.let(transformNonFirstLine) ?: line
                    }
                }
                .joinToString("\n")
        }
    }
}
