package app.ui

import android.content.Context
import android.util.AttributeSet

/**
 * The floating action menu inflated from stub_fab_stub: ItemClickHelper's action row under the
 * name the layout and its callers use.
 */
open class FabActionMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ItemClickHelper(context, attrs) {

    interface ActionClickListener : ItemClickHelper.ActionClickListener
}
