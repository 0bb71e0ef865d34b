/*
 * Builds a horizontal action bar of icon and text buttons from FabItem lists, loaded from a menu
 * resource named in XML or passed in through setFabItems. The init block reads styled attributes,
 * then setFabItems may append a "more" item and calls layoutActions, which rebuilds the single row
 * child. Tapping an action calls the ActionClickListener with its id; tapping "more" also opens a
 * bottom sheet with the actions left out of the row, whose selection is forwarded through
 * ActionSelectionCallback. attachToRecyclerView pads a list so its last rows can scroll clear of
 * this bar.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

open class ItemClickHelper(context: Context, attrs: AttributeSet?) : RoundedFrameLayout(context, attrs, 0) {
    /**
     * Shared by direct actions and by ActionSelectionCallback, so both paths reach the same
     * listener.
     */
    internal var listener:ActionClickListener? = null
        @JvmName("setListener") set
    /**
     * Same list instance given to setFabItems, including any appended "more" item; the "more"
     * click reads it back.
     */
    private var items:ArrayList<FabItem>? = null

    val inAnimation: Lazy<Animation> = lazy { AnimationUtils.loadAnimation(this.context, R.anim.rfa_fab_slide_right_in) }
    val outAnimation: Lazy<Animation> = lazy { AnimationUtils.loadAnimation(this.context, R.anim.rfa_fab_slide_right_out) }

    /**
     * 1 shows the first item plus "more", 2 shows only "more", 3 shows every item with no "more".
     */
    var showActions = 0

    /**
     * 1 text only, 2 icon only, 3 icon, space and text; any other value hides all three.
     */
    var actionsFormat = 0

    var moreActionText: String? = null

    var moreActionSrc:Drawable? = null

    var actionTextColor = 0

    var actionIconColor = 0

    var actionSeparatorColor = 0

    private var backgroundColor = 0

    constructor(context: Context) : this(context, null)

    init {
        // Attribute indices within the shape styleable
        val attributes = context.obtainStyledAttributes(attrs, ThemeTokens.StyleableAttrs.shapeAttrs)
        // Non-zero only when a menu resource was given in XML; it is inflated after all attributes
        // are read.
        val menuId = attributes.getResourceId(4, 0)
        showActions = attributes.getInt(8, 1)
        actionsFormat = attributes.getInt(3, 3)
        moreActionText = attributes.getString(7) ?: "Plus d'actions"
        moreActionSrc = attributes.getDrawable(6) ?: ContextCompat.getDrawable(context, R.drawable.re_ic_more)
        actionTextColor = attributes.getColor(2, ContextCompat.getColor(context, R.color.text_box))
        actionIconColor = attributes.getColor(0, ContextCompat.getColor(context, R.color.text_box))
        actionSeparatorColor = attributes.getColor(1, ContextCompat.getColor(context, R.color.stroke_outline))
        backgroundColor = attributes.getColor(5, ContextCompat.getColor(context, R.color.background_primary))
        attributes.recycle()

        if (menuId != 0) {
            setFabItems(loadMenuItems(menuId))
        }
    }

    /**
     * Example with showActions 1 and items [A, B, C]: the list becomes [A, B, C, more] and the row
     * shows A, separator, more. A single item gets no "more". A null list is stored but leaves the
     * current row untouched.
     */
    fun setFabItems(items: ArrayList<FabItem>?) {
        this.items = items
        items?.let {
            if ((showActions == 1 && items.size > 1) || showActions == 2) {
                items.add(FabItem(R.id.action_more, moreActionText, moreActionSrc))
            }

            layoutActions(items)
        }
    }

    fun setOnItemClickListener(actionListener : ActionClickListener) {
        listener = actionListener
    }

    fun setFabItem(item: FabItem) {
        setFabItems(arrayListOf(item))
    }

    /**
     * Each call starts from an empty row, so an empty list in mode 1 leaves only the background.
     */
    private fun layoutActions(items: ArrayList<FabItem>) {
        // Background
        setBackgroundColor(backgroundColor!!)

        // Actions
        val root = createActionRow()
        if (showActions == 1 && items.isNotEmpty()) {
            addActionView(root, items.first())
        }
        else if (showActions == 3) {
            items.forEach { addActionView(root, it) }
        }

        // Plus d'actions
        items.firstOrNull { it.id == R.id.action_more }?.let {
            addActionView(root, it)
        }
    }

    /**
     * PopupMenu only serves as a Menu to inflate into; it is never shown. Titles are turned to
     * strings, so a null title becomes "null".
     */
    private fun loadMenuItems(menuId: Int): ArrayList<FabItem> {
        val popup = PopupMenu(context, this)
        val inflater = MenuInflater(context)
        inflater.inflate(menuId, popup.menu)

        return popup.menu.run {
            mutableListOf<FabItem>().also {
                for (i in 0 until size()) {
                    with(getItem(i)) { FabItem(itemId, title.toString(), icon) }.let { item ->
                        it.add(item)
                    }
                }
            }
        } as ArrayList<FabItem>
    }

    private fun createActionRow(): ViewGroup {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.HORIZONTAL
        // Row height comes from the fab_height dimension, not from the content.
        root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelOffset(R.dimen.fab_height))
        // The row of an earlier setFabItems call is the only child; it is replaced, not stacked.
        removeAllViews()
        addView(root)

        return root
    }

    /**
     * Builds one action view, sets its visibility by actionsFormat, tints it and appends it, with
     * a separator before it when the row already has children.
     */
    private fun addActionView(viewGroup: ViewGroup, item: FabItem) {
        // Inflate action layout
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.re_molecule_fab_action, viewGroup, false)
        val iconView = view.findViewById<ImageView>(androidx.media.R.id.icon)
        val spaceView = view.findViewById<View>(R.id.space)
        val textView = view.findViewById<TextView>(androidx.media.R.id.text)
        iconView.visibility = if (actionsFormat == 2 || actionsFormat == 3) View.VISIBLE else View.GONE
        textView.visibility = if (actionsFormat == 1 || actionsFormat == 3) View.VISIBLE else View.GONE
        spaceView.visibility = if (actionsFormat == 3) View.VISIBLE else View.GONE

        // Content
        iconView.setImageDrawable(item.icon)
        textView.text = item.title

        // Color
        iconView.setColorFilter(actionIconColor!!)
        textView.setTextColor(actionTextColor!!)

        // Click
        view.setOnClickListener {
            // The bottom sheet opens only when items is set and the context is a FragmentActivity.
            if (item.id == R.id.action_more) {
                items?.let { list ->
                    (context as? FragmentActivity)?.let { activity ->
                        var extraItems = ArrayList<FabItem>()
                        // Mode 1 lists everything after the first item, e.g. [A, B, C, more] gives
                        // [B, C, more]; mode 2 lists all of them.
                        if ((showActions == 1 && list.size > 1)) {
                            extraItems.addAll(ArrayList(list.subList(1, list.size)))
                        }
                        else if ((showActions == 2 && list.isNotEmpty())) {
                            extraItems.addAll(list)
                        }

                        // Keeps "more" out of its own sheet, so the example above ends as [B, C].
                        extraItems.removeAll { it.id == R.id.action_more }

                        AppHelpers.showBottomSheet(activity, ActionsBottomSheet.newInstance(extraItems), ActionSelectionCallback(this, view))
                    }
                }
            }

            // Runs for "more" as well, so the listener also receives R.id.action_more.
            listener?.onActionClick(view, item.id)
        }

        // Separator
        if (viewGroup.childCount != 0) {
            // In a row of n actions this yields n−1 separators, each fab_separator wide.
            val separator = View(viewGroup.context)
            separator.layoutParams = FrameLayout.LayoutParams(viewGroup.context.resources.getDimensionPixelOffset(R.dimen.fab_separator), ViewGroup.LayoutParams.MATCH_PARENT)
            separator.background = ColorDrawable(actionSeparatorColor!!)
            viewGroup.addView(separator)
        }

        // Add view
        viewGroup.addView(view)
    }

    /**
     * Reports the value passed to setStep to the owner's listener, with the "more" view as the
     * view.
     */
    internal class ActionSelectionCallback(private val owner:ItemClickHelper, private val anchorView:View) : StepListener() {
        override fun setStep(position: Int) {
            owner.listener?.onActionClick(anchorView, position)
        }
    }

    /**
     * Waits for a layout pass so measuredHeight is known; the listener removes itself so the
     * padding is set once. Example: height 56 with margins 8 and 8 gives a bottom padding of 72.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver?.removeOnGlobalLayoutListener(this);

                with(recyclerView) {
                    // Lets rows draw into the padding, so they scroll under the bar instead of
                    // being cut off.
                    clipToPadding = false;
                    var paddingBottom = this@ItemClickHelper.measuredHeight
                    if (this@ItemClickHelper.layoutParams is ViewGroup.MarginLayoutParams) {
                        paddingBottom += (this@ItemClickHelper.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin +
                                (this@ItemClickHelper.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                    }
                    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                }
            }
        })
    }

    /**
     * Receives the tapped view and an action id.
     */
    interface ActionClickListener {
        fun onActionClick(view: View, actionId: Int)
    }

    companion object
}
