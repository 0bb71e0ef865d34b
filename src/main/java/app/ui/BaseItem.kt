/*
 * Builds a tree of view items: inflate inflates one layout, keeps its divider and clickable
 * background, and renders the item's buttons and children into the lisa_button_holder and
 * lisa_holder views through inflateAll. State set before inflation (visibility, enabled, divider
 * visibility, click listener, neighbours) lives in fields that inflate pushes onto each new view,
 * while the setters also update a view that already exists. On API 22+, successor and predecessor
 * set accessibility traversal order. When the other item has no view yet, the link waits in its
 * inflateListeners, which render runs after inflate.
 */
package app.ui

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

open class BaseItem(private val layoutId: Int) {
    companion object {
        /**
         * Shows the container even when items is empty, then renders each item in list order and
         * appends its view after the container's existing children.
         */
        @JvmStatic
        fun inflateAll(items: List<BaseItem>, inflater: LayoutInflater, container: ViewGroup) {
            container.visibility = View.VISIBLE
            for (item in items) {
                val view = item.render(inflater, container)
                container.addView(view)
            }
        }
    }

    @JvmField
    var view: View? = null
    /**
     * Target for the selectable background: the lisa_clickable_background_view child if present,
     * otherwise the root only when it has no background of its own, otherwise null.
     */
    @JvmField
    var background: View? = null
    @JvmField
    var divider: View? = null
    private val holderId: Int = R.id.lisa_holder
    private val buttonHolderId: Int = R.id.lisa_button_holder
    private val dividerId: Int = R.id.lisa_divider
    protected var backgroundId: Int = R.id.lisa_clickable_background_view
    /**
     * Kept so a listener set before inflation is attached by the next inflate.
     */
    private var clickListener: android.view.View.OnClickListener? = null
    var successor: BaseItem? = null
        set(value) {
            field = value
            // Only acts if this item is already inflated; otherwise inflate reassigns successor
            // later. An uninflated successor gets a new inflate listener on each such call, and
            // assigning null leaves earlier links in place.
            if (Build.VERSION.SDK_INT >= 22) {
                val view = this.view
                if (view != null) {
                    if (value != null) {
                        val v = value.view
                        if (v != null) {
                            view.accessibilityTraversalBefore = v.id
                        } else {
                            // The successor has no view yet: link once it is inflated
                            value.inflateListeners.add { _: BaseItem, successorView: View ->
                                view.accessibilityTraversalBefore = successorView.id
                            }
                        }
                    }
                }
            }
        }
    /**
     * Plain property: inflate reads it to set accessibilityTraversalAfter, but assigning it does
     * not touch a view that already exists.
     */
    var predecessor: BaseItem? = null
    @JvmField
    var children: ArrayList<BaseItem> = ArrayList()
    @JvmField
    var buttons: ArrayList<BaseItem> = ArrayList()
    /**
     * Run by render in insertion order with this item and its new view; nothing here removes them,
     * so each runs again on every later render.
     */
    @JvmField
    val inflateListeners: ArrayList<Function2<BaseItem, View, Unit>> = ArrayList()
    open var enabled: Boolean = true
        set(value) {
            field = value
            val view = this.view
            view?.isEnabled = value
        }
    @JvmField
    var visible: Boolean = true
    @JvmField
    var dividerVisible: Boolean = true
    /**
     * Always records the items; if already inflated, renders only the new ones into lisa_holder,
     * after the existing children, otherwise inflate renders them with the rest.
     */
    open fun addChildren(vararg itemList: BaseItem) {
        children.addAll(itemList.asList())
        val view = this.view ?: return
        val newItemList = itemList.toList()
        val inflater = LayoutInflater.from(view.context)
        val container = view.findViewById<ViewGroup>(R.id.lisa_holder)
        inflateAll(newItemList, inflater, container)
    }

    /** The form DetailFragment calls render under. */
    fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View = render(inflater, container)

    /**
     * Listeners run after inflate returns, so deferred accessibility links see the final view;
     * calling inflate directly skips them.
     */
    fun render(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflate(inflater, container)
        for (i in inflateListeners) {
            i(this, view)
        }
        return view
    }

    open fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(layoutId, container, false)
        this.view = view
        divider = view.findViewById(dividerId)
        val findViewById = view.findViewById<View>(R.id.lisa_clickable_background_view)
        // Example: a root with its own background and no lisa_clickable_background_view child
        // gives null, so setOnClickListener changes no background.
        background = if (findViewById != null) findViewById else {
            val background = if (view.background == null) view else null
            background
        }
        val visible = this.visible
        view.visibility = if (visible) View.VISIBLE else View.GONE
        // Self-assignment runs the enabled setter, possibly overridden, to push the stored state
        // onto the new view.
        this.enabled = enabled
        val dividerVisible = this.dividerVisible
        if (dividerVisible) {
            divider?.visibility = View.VISIBLE
        } else {
            divider?.visibility = View.GONE
        }
        setOnClickListener(clickListener)
        // Reassigning reruns the successor setter now that view is set, linking this view before
        // the successor's.
        this.successor = successor
        predecessor = predecessor
        if (Build.VERSION.SDK_INT >= 22) {
            val predecessor = this.predecessor
            if (predecessor != null && view != null) {
                if (predecessor.view != null) {
                    view.accessibilityTraversalAfter = predecessor.view!!.id
                } else {
                    // The predecessor has no view yet: link once it is inflated
                    predecessor.inflateListeners.add { _: BaseItem, predecessorView: View ->
                        view.accessibilityTraversalAfter = predecessorView.id
                    }
                }
            }
        }
        // Buttons and children are rendered only if the layout has the matching holder; a second
        // inflate renders them all again, replacing their view fields.
        val buttonHolder = view.findViewById<ViewGroup>(R.id.lisa_button_holder)
        if (buttonHolder != null) {
            inflateAll(buttons, inflater, buttonHolder)
        }
        val container = view.findViewById<ViewGroup>(R.id.lisa_holder)
        if (container != null) {
            inflateAll(children, inflater, container)
        }
        return view
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        val view = this.view
        if (view != null) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * On an inflated view, clickable follows whether listener is non-null, and the selectable
     * background is applied only while clickable and its resource id is non-zero; clearing the
     * listener leaves that background in place.
     */
    fun setOnClickListener(listener: android.view.View.OnClickListener?) {
        clickListener = listener
        val view = this.view
        if (view != null) {
            view.setOnClickListener(listener)
            view.isClickable = listener != null
            val background = this.background
            if (background != null) {
                val res = if (view.isClickable) SelectableBackground.selectableBackgroundId() else 0
                if (res != 0) {
                    ViewHelpers.setBackgroundWithPadding(background, ContextCompat.getDrawable(background.context, res))
                }
            }
        }
    }
}
