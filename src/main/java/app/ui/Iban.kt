/*
 * Holds an IBAN string as a serializable FormattedValue, with shared formatter instances for
 * several display styles in its companion.
 */
package app.ui

import java.io.Serializable

class Iban(val rawValue: String?) : FormattedValue(), Serializable {

    companion object {
        val NO_BANK_CODE_AND_NO_PREFIX_SUFFIX_ACCOUNT_NUMBER_IBAN_FORMATTER = NoBankCodeIbanFormatter()
        val NO_SUFFIX_ACCOUNT_NUMBER_IBAN_FORMATTER: DisplayValueFormatter = NoSuffixIbanFormatter()
        val DEFAULT_IBAN_FORMATTER: DisplayValueFormatter = IbanFormatter()
    }

}
