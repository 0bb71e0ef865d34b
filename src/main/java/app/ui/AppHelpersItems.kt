package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment

// Drawing a page's header, footer or sub-item into a container: the item becomes a SectionItemView
// (its layout, its outputs, a click that opens its link) whose view is added at the end of the container.

/** Adds the item's view to parent and returns the item's element. */
fun AppHelpers.Companion.bindSectionItem(fragment: Fragment, item: ContentItem, parent: ViewGroup): SectionItemView {
    val element = SectionItemView(fragment, item)
    parent.addView(element.inflate(LayoutInflater.from(parent.context), parent))
    return element
}

fun AppHelpers.Companion.bindSubItem(fragment: Fragment, item: ContentItem, parent: ViewGroup): SectionItemView =
    bindSectionItem(fragment, item, parent)
