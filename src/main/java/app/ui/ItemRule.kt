/*
 * Base rule: apply runs process on an item only when matches returns true.
 */
package app.ui

abstract class ItemRule {
    fun apply(item: ContentItem) {
        if (matches(item)) process(item)
    }

    protected abstract fun matches(item: ContentItem): Boolean
    protected abstract fun process(item: ContentItem)
}
