package app.ui

import java.io.Serializable

/** An account offered as a search criterion: its IBAN and label (none: all accounts). */
data class Iban2(var iban: String? = null, var label: String? = null) : Serializable
