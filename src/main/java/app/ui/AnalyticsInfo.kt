package app.ui

import java.io.Serializable

/** The analytics event a SPID loading screen tracks when it opens. */
data class AnalyticsInfo(val category: String, val action: String, val label: String) : Serializable
