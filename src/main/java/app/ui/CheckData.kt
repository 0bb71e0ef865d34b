package app.ui

import java.io.Serializable

/** An operation nature offered as a search criterion: its code and label. */
data class CheckData(var code: String? = null, var label: String? = null) : Serializable {
    /** The nature code and label, under the names of the counters response (code_nat, lib_nature). */
    var codeNat: String?
        get() = code
        set(value) { code = value }
    var libNature: String?
        get() = label
        set(value) { label = value }
}
