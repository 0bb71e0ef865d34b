package app.ui

import java.io.Serializable

/** An account offered as a search criterion: its IBAN and label (none: all accounts). */
data class Iban2(var iban: String? = null, var label: String? = null) : Serializable {
    /** The label under the name of the counters response (lib_iban). */
    var libIban: String?
        get() = label
        set(value) { label = value }
    /** The entry without an IBAN stands for all accounts. */
    val isAllIbanElement: Boolean
        get() = iban == null
}
