/*
 * Serializable titled entry with an optional link and an optional feedback link defaulting to
 * null.
 */
package app.ui

import java.io.Serializable

data class LinkEntry(
    val title: String,
    val link: LinkItem?,
    val feedbackLink: LinkItem? = null,
)  : Serializable
