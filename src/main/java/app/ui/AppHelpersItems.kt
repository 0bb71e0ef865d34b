package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

// Drawing a page's header, footer or sub-item into a container: the item becomes a SectionItemView
// (its layout, its outputs, a click that opens its link) added at the end of the container.

/** Adds the item's view to parent and returns it. */
fun AppHelpers.Companion.bindSectionItem(fragment: Fragment, item: ContentItem, parent: ViewGroup): View {
    val view = SectionItemView(fragment, item).inflate(LayoutInflater.from(parent.context), parent)
    parent.addView(view)
    return view
}

fun AppHelpers.Companion.bindSubItem(fragment: Fragment, item: ContentItem, parent: ViewGroup): View =
    bindSectionItem(fragment, item, parent)
