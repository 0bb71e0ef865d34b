/*
 * Holds an item's label, layout resource and span; span defaults to -1.
 */
package app.ui

class ItemSpec(
    val label: String,
    val layout: Int,
    val span: Int = -1,
    template: ContentItem.Template = ContentItem.Template.DEFAULT
)
