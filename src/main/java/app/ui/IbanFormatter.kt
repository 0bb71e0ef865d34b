/*
 * Turns Iban values into spaced display text chosen by the two-letter prefix; non-Iban values and
 * raw values that are null or two characters or shorter give null.
 */
package app.ui

open class IbanFormatter : DisplayValueFormatter {
    final override fun format2(value: Any?, vararg extraParams: String): String? {
        return when (value) {
            is Iban -> value.rawValue.let {
                if (it == null || it.length <= 2) {
                    return null
                }
                // Example: a 22-character DE value becomes five groups of four and one of two.
                return when (it.substring(0, 2)) {
                    "DE", "BE", "MA" -> it.chunked(4).joinToString(" ")
                    "ES" -> (if (it.length >= 24) it else null)?.let {
                        "${it.substring(8, 12)} ${it.substring(14, 24)}"
                    } ?: it
                    else -> formatCode(it)
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Needs 23 normalized characters for the 5-5-11-2 grouping; shorter input is returned as
     * given, unnormalized.
     */
    open fun formatCode(code: String): String {
        return AppHelpers.normalizeCode(code).let {
            if (it.length >= 23) it else null
        }?.let {
            return "${it.substring(0, 5)} ${it.substring(5, 10)} ${it.substring(10, 21)} ${it.substring(21, 23)}"
        } ?: code
    }

}
