package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment

// AppHelpers for the sections of server-described pages, apart from the core helpers.

/** Renders a page section (header, footer) into the root and returns it. */
fun AppHelpers.Companion.bindSectionItem(fragment: Fragment, item: ContentItem, root: ViewGroup): SectionItemView {
    val section = SectionItemView(fragment, item)
    root.addView(section.render(LayoutInflater.from(root.context), root))
    return section
}

/** Renders a sub-item of a page item into the item's holder. */
fun AppHelpers.Companion.bindSubItem(fragment: Fragment, item: ContentItem, container: ViewGroup): SectionItemView =
    bindSectionItem(fragment, item, container)
