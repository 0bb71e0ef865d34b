/*
 * Shows only the normalized IBAN's characters at indices 10–18 and 19–20, joined by a space;
 * shorter codes stay unchanged.
 */
package app.ui

class NoSuffixIbanFormatter : IbanFormatter() {

    override fun formatCode(code: String): String {
        var formatted = code
        val trimmedIbanAsString = AppHelpers.normalize(code)
        if (trimmedIbanAsString!!.length >= 21) {
            val x = trimmedIbanAsString.substring(10, 19)
            val y = trimmedIbanAsString.substring(19, 21)
            formatted = "$x $y"
        }
        return formatted
    }
}
