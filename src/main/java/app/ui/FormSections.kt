package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Shows a form's header or footer section in [container] (emptied first) as an InputGroupElement
 * of [host], and returns it; null when there is no container.
 */
fun createSectionItem(host: ConfigurableFormFragment, item: ContentItem, container: ViewGroup?): BaseItem? {
    if (container == null) return null
    container.removeAllViews()
    val element = InputGroupElement(host, item)
    container.addView(element.render(LayoutInflater.from(container.context), container))
    return element
}

/** The nearest ancestor of [view] with id [id], or null when none has it. */
fun findParentById(view: View, id: Int): View? {
    var parent = view.parent
    while (parent is View) {
        if (parent.id == id) return parent
        parent = parent.parent
    }
    return null
}
