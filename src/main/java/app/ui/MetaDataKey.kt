/*
 * Pairs each metadata entry with a fixed marker string returned by getKey.
 */
package app.ui

enum class MetaDataKey(private val key: String) {
    DESCRIPTION("-_DESCRIPTION_-"), LEVEL("-_LEVEL_-");

    fun getKey(): String {
        return key
    }
}
