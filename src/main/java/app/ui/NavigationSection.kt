/*
 * Serializable group of profile menu entries with an optional title.
 */
package app.ui

import java.io.Serializable

data class NavigationSection(
    val title: String? = null,
    val entries: List<ProfileMenuEntry>
) : Serializable
