package app.ui

import java.io.Serializable

/** An account offered as a search criterion: its IBAN, label and operation count (no IBAN: all accounts). */
data class IbanCriterion(var iban: String? = null, var libIban: String? = null, var total: Int = 0) : Serializable {
    /** The entry added when the server lists no account stands for all of them; it has no IBAN. */
    val isAllIbanElement: Boolean get() = iban == null
}
