package app.ui

import java.io.Serializable

/** An operation nature offered as a search criterion: its code, label and operation count. */
data class CheckData(var codeNat: String? = null, var libNature: String? = null, var total: Int = 0) : Serializable
