/*
 * Serializable holder for a tab's source link, its content and its selected state.
 */
package app.ui

import java.io.Serializable

data class TabEntry(
    var source: ViewLink? = null,
    var tabItem: ContentItem? = null,
    var selected: Boolean = false) : Serializable
