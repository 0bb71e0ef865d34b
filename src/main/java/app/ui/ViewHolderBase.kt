/*
 * A reusable list row view. At construction it walks its inflated layout, indexing each view that
 * has an id by its resource entry name and keeping the overflow button apart. Each bind of a
 * ContentItem first resets the indexed text, image and Tagged views, then lets ItemViewBinder fill
 * them. It then creates or reuses sub-item views inside the lisa_holder container and applies a
 * clickable or transparent background. The lazy view maps are built from viewsById, so they are
 * correct only because init fills it before any bind.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R
import com.squareup.picasso.Picasso

open class ViewHolderBase(context: Context,
                                     protected val fragment: Fragment,
                                     layoutRes: Int) : CheckableItemView(context, layoutRes) {

    /**
     * Filled only by collectViews during construction; later layout changes are not reflected.
     */
    val viewsById: HashMap<String, View> = HashMap()
    var overflowButton: View? = null

    /**
     * Depth-first walk. The overflow button is stored but not indexed, and its children are not
     * visited. Views without an id are not indexed, but their children are still visited.
     */
    private fun collectViews(view: View) {

        if (view.id == R.id.spid_technical_overflow) {
            overflowButton = view
            return
        }
        else if (view.id != View.NO_ID) {
            val name = resources.getResourceEntryName(view.id)
            viewsById[name] = view
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collectViews(view.getChildAt(i))
            }
        }
    }

    /**
     * Fixed on first access. Focus-exempt text views are left out, so bindItem never clears them.
     */
    val textViews: Map<String, TextView> by lazy {
        viewsById
            .filterValues { it is TextView && !AppHelpers.isFocusExempt(it) }
            .mapValues { it.value as TextView }
    }

    val imageViews: Map<String, ImageView> by lazy {
        viewsById
            .filterValues { it is ImageView && !AppHelpers.isFocusExempt(it) }
            .mapValues { it.value as ImageView }
    }

    /**
     * These Tagged views are hidden at the start of every bind, before the binder runs.
     */
    private val customViews: Map<String, View> by lazy {
        viewsById
            .filterValues { it is Tagged }
    }

    private var holderContainer: ViewGroup? = null

    init {
        // Must run before anything reads the lazy maps, because they filter viewsById only once.
        collectViews(this)
        if (findViewById<View>(R.id.lisa_holder) != null) {
            holderContainer = findViewById<ViewGroup>(R.id.lisa_holder)
        }
    }

    override fun bindItem(item: Any, listItem: ListItem) {
        if (item is ContentItem) {

            textViews.values.forEach {
                it.text = null
                // A clickable text view loses its listener and is made invisible, so a handler
                // left from the previous item cannot fire on the new one.
                if (it.hasOnClickListeners()) {
                    it.setOnClickListener(null)
                    it.visibility = View.INVISIBLE
                }
            }

            imageViews.values.forEach {
                // Clears the stored image URL from the recycled view.
                it.setTag(R.id.spid_technical_image_url, null)
                // Loading the blank pixel through the image loader also cancels any pending load
                // into this recycled view.
                Picasso.with(context).load(R.drawable.transparent_pixel).into(it)
            }

            customViews.values.forEach {
                it.visibility = View.GONE
            }

            ItemViewBinder.bind(fragment, this, item)

            holderContainer?.let {
                // The first bind creates the sub-item views and marks the container. Later binds
                // reuse those views.
                if (it.getTag(R.id.spid_technical_holder_initialized) == true) {
                    bindSubItems(item)
                }
                else {
                    addSubItemViews(item)
                }
            }

            // bind background
            val view = findViewById<View>(R.id.spid_technical_root_clickable_content)
                ?: this
            // The background goes on the clickable-content view if the layout has one, otherwise
            // on the whole holder. A selectable background id of zero leaves the current
            // background unchanged.
            if (item.isClickable) {
                val background = SelectableBackground.selectableBackgroundId()
                if (background != 0)
                    ViewHelpers.setBackgroundWithPadding(view,
                        ContextCompat.getDrawable(view.context, background))
            }
            else {
                ViewHelpers.setBackgroundWithPadding(
                    view, ContextCompat.getDrawable(view.context, R.drawable.transparent))
            }

            // Subclass hook, called after all binding is done.
            onItemBound(item)

        }
    }

    protected open fun onItemBound(item: ContentItem) { }

    private fun addSubItemViews(item: ContentItem) {
        holderContainer?.setTag(R.id.spid_technical_holder_initialized, true)
        item.subItems?.forEach { subItem ->
            holderContainer?.let { AppHelpers.bindSubItem(fragment, subItem, it) }
        }
    }

    /**
     * Matches the container's child count to the sub-items. For example, with 5 children and 3
     * sub-items it removes 2 views starting at index 3 and rebinds the first 3. With 2 children
     * and 4 sub-items it rebinds 2 and adds 2. Null sub-items remove all children.
     */
    private fun bindSubItems(item: ContentItem) {
        val container = holderContainer ?: return
        val count = item.subItems?.size ?: 0
        if (container.childCount > count) {
            container.removeViews(count, container.childCount - count)
        }
        item.subItems?.forEachIndexed { index, subItem ->
            if (index < container.childCount) {
                ItemViewBinder.bind(fragment, container.getChildAt(index), subItem)
            }
            else {
                AppHelpers.bindSubItem(fragment, subItem, container)
            }
        }
    }

    /**
     * Rows built on this class never report themselves as checkable.
     */
    override fun isCheckable(): Boolean {
        return false
    }

}
