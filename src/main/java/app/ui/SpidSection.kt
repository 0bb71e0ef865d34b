/*
 * Groups content items under an optional header item, offering a combined list, a short property
 * summary and a validation pass over the header and each item.
 */
package app.ui

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class SpidSection(

	var items: ArrayList<ContentItem>? = null,

	/**
     * Section header
     */
	var sectionHeaderItem: ContentItem? = null
	
) : Serializable, SpidItem {

	override val properties: HashMap<String, String>
        get() {
            return hashMapOf(
                "items" to "${items?.size ?: 0} items",
                "header item" to (if (sectionHeaderItem != null) "header item is set" else "header item is not set")
            )
        }

    /**
     * Get all items, header item included
     */
    fun allItems(): ArrayList<ContentItem> {
        // The header, when set, comes first; a new list is built on each call, so changing it
        // leaves items untouched.
        val all = ArrayList<ContentItem>()
        sectionHeaderItem?.let { all.add(it) }
        items?.let { all.addAll(it) }
        return all
    }

	override val spidDescription get() = "Item: section"

	fun checkSpidValidity(report: ValidationReport, path: String): Boolean {

        var validity = true

        sectionHeaderItem?.let {
            validity = validity and it.checkSpidValidity(report, "$path/sectionHeaderItem")
        }

        // Each item is checked even after a failure, and its path carries its index, for example
        // path/items[2].
        items?.forEachIndexed { index, it ->
            validity = validity and it.checkSpidValidity(report, "$path/items[$index]")
        }
		return validity
	}
}
