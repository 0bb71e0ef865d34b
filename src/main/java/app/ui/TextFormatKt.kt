@file:JvmName("TextFormatKt")

package app.ui

import java.util.Locale

/**
 * Entries are lowercase; startsWithHonorific compares them ignoring case.
 */
private val honorifics = listOf("m", "m.", "mr", "mr.", "monsieur", "sr", "señor", "dhr", "mijnheer", "meneer", "heer")

// keeps the first character of every space separated part and lowercases the rest, unless the part looks like 'a/b'
fun toTitleCase(str: CharSequence): String {
    // Splitting on single spaces keeps empty parts, so inner runs of spaces survive and only the
    // outer ones are trimmed. The first character is kept as it is: "hELLO WORLD" becomes "hello
    // World".
    return str.split(" ")
                    .map { substr ->
                        when {
                            substr.length == 0 || substr.length == 1 -> substr
                            else -> when (Regex("([A-z])(/)([A-z])").containsMatchIn(substr)) {
                                true -> substr
                                else -> "${substr[0]}${substr.substring(1, substr.length).lowercase(Locale.getDefault())}"
                            }
                        }
                    }.joinToString(" ").trim().toString()
}

// uppercases the first letter and lowercases the rest of every space separated part, also of the parts joined by '/' or '-'
fun capitalizeEachPart(str: CharSequence): String {
    return str.split(" ")
                    .map { substr ->
                        when (substr.length) {
                            0, 1 -> substr
                            else -> when {
                                // A slash is checked before a hyphen, so "jean-paul/ANNE" becomes
                                // "Jean-paul/Anne".
                                Regex("[/]").containsMatchIn(substr) -> {
                                    mapDelimitedParts(substr, "/") { str -> capitalizeAndLower(str) }
                                }
                                Regex("[-]").containsMatchIn(substr) -> {
                                    mapDelimitedParts(substr, "-") { str -> capitalizeAndLower(str) }
                                }
                                else -> capitalizeAndLower(substr)
                            }
                        }
                    }.joinToString(" ").trim().toString()
}

fun capitalizeAndLower(str: CharSequence): String {
    return when (str.length) {
        0 -> ""
        1 -> str[0].uppercaseChar().toString()
        else -> "${str[0].uppercaseChar()}${str.subSequence(1, str.length).toString().lowercase(Locale.getDefault())}"
    }
}

fun capitalize(str: CharSequence): String {
    return capitalizeFirstLetter(str, true)
}

fun capitalizeFirst(str: CharSequence): String {
    return capitalizeFirstLetter(str, true)
}

fun capitalizeFirstLetter(str: CharSequence, uppercaseFirst: Boolean): String {
    return when (str.length) {
        0 -> str.toString()
        else -> "${str[0].uppercaseChar()}${str.subSequence(1, str.length)}"
    }
}

fun maskAllButLastFour(str: CharSequence): String {
    return maskAllButLast(str, 4)
}

fun maskAllButLast(str: CharSequence, n: Int): String {
    if (str.isEmpty()) {
        return str.toString()
    }
    // keep the last n non-space characters, mask the others
    var nStars = 0
    // Capping at length - 1 keeps a short string from showing in full: "abc" becomes "*bc".
    val lim = Math.min(n, str.length - 1)
    val masked = StringBuilder(str)
            .reverse()
            .map { char ->
                when {
                    // Whitespace is kept and not counted, so "1234 5678 9012" becomes "**** ****
                    // 9012".
                    Character.isWhitespace(char) || Character.isSpaceChar(char) -> char
                    else -> when (nStars >= lim) {
                        true -> '*'
                        else -> char
                    }.also { nStars += 1 }
                }
            }
            .reversed()
            .toCharArray()
    return String(masked)
}

fun isMasked(str: CharSequence): Boolean {
    // Any run of four or more *, x or X counts, so "xxxx" inside plain text matches too.
    return when {
        str.isBlank() -> false
        else -> Regex("^.*[*xX]{4,}.*\$").matches(str)
    }
}

// return true if the string starts with masked (*, x or X) characters, and then some end part is not masked..
fun startsWithMask(str: CharSequence): Boolean {
    // The masked run may include spaces, and the unmasked tail must not be empty: "**** 1234" is
    // true, "1234" is false.
    return when {
        str.isBlank() -> false
        else -> Regex("^[*xX\\s]+[^*xX]+\$").matches(str)
    }
}

// return true if there are unmasked parts at beginning and end of string..
fun hasMaskInMiddle(str: CharSequence): Boolean {
    return when {
        str.isBlank() -> false
        else -> Regex("^[^*xX]+[*xX\\s]+[^*xX]+\$").matches(str)
    }
}

/**
 * "****1234" gives "1234". The result is null when the string ends with a mask character.
 */
fun lastUnmaskedPart(str: CharSequence): CharSequence? {
    return Regex("([^*xX]+)\$").find(str)?.groupValues?.get(1)
}

// return a pair with the unmasked [ string-part before mask, string-part after mask ]
fun splitMaskedParts(str: CharSequence): Array<CharSequence>? {
    // "1234 **** 5678" gives ["1234 ", "5678"], and the first part keeps its trailing space. The
    // result is null when the string has no such split.
    return Regex("^([^*xX]+)[*xX\\s]+([^*xX]+)$")
            .find(str)
            ?.groupValues
            ?.subList(1, 3)
            ?.toTypedArray()
}

// format 1234567890123456 as 1234 5678 9012 3456
fun formatCardNumber(str: CharSequence): CharSequence {
    // Spaces are dropped before counting. Any other length returns the input with its own spacing.
    val nonSpace = str.replace("\\s".toRegex(), "")
    return when {
        nonSpace.length != 16 -> str
        else -> "${nonSpace.substring(0, 4)} ${nonSpace.substring(4, 8)} ${nonSpace.substring(8, 12)} ${nonSpace.substring(12, 16)}"
    }
}

// return true if the string is the start of an honorific (eg. 'Mr') or contains one followed by a space, or if no string is passed
fun startsWithHonorific(str: CharSequence?): Boolean {
    // A null string counts as a match. A prefix such as "mons" also matches, as does any text that
    // contains an honorific followed by a space.
    return when {
        str == null -> true
        else -> honorifics.any { honorific -> honorific.startsWith(str.toString(), ignoreCase = true)
                || str.contains("$honorific ", ignoreCase = true)
        }
    }
}

/**
 * Only with a non-empty separator is the hex cut into pairs and uppercased, e.g. ":" gives
 * "0A:FF". Otherwise it is returned as toHex produced it.
 */
fun bytesToGroupedHex(bytes: ByteArray, groupSeparator: String): String {
    return CryptoHelper.toHex(bytes).let { hex ->
        when (groupSeparator.isNotEmpty()) {
            true -> hex.chunked(2)
                    .joinToString(groupSeparator)
                    .uppercase(Locale.getDefault())
            else -> hex
        }
    }
}

fun replaceSpacesWithNbsp(message: String): String {
    // convert every space to a non breaking space
    return message.replace(' ', '\u00a0')
}

fun toSuperscriptHtml(str: CharSequence): String {
    return "<sup><small>$str</small></sup>"
}

/** The text as HTML superscript, in the receiver form its callers use. */
@JvmName("toSuperscriptHtmlOf")
fun CharSequence.toSuperscriptHtml(): String = toSuperscriptHtml(this)

/**
 * Empty parts are kept, so "a//b" keeps both separators.
 */
fun mapDelimitedParts(str: String, separator: String, transform: (String) -> CharSequence): String {
    return str.split(separator).map { substr -> transform(substr) }.joinToString(separator)
}

/** A user id as shown on the login screens: trimmed and uppercased, as it is typed for login. */
fun formatId(id: String): String = id.trim().uppercase(Locale.ENGLISH)
