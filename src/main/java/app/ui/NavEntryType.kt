/*
 * Separates plain navigation entries from feature entries; ImageItem defaults to ENTRY.
 */
package app.ui

enum class NavEntryType {
    ENTRY,
    FEATURE
}
