/*
 * Groups setting items under an optional title; unlike NavigationSection, it is not Serializable.
 */
package app.ui

data class SettingSection(
    val title: String? = null,
    val items: List<SettingItem>
)
