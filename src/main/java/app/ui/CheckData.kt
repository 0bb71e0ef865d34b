package app.ui

import java.io.Serializable

/** An operation nature offered as a search criterion: its code and label. */
data class CheckData(var code: String? = null, var label: String? = null) : Serializable
