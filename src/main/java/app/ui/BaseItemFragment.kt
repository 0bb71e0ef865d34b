/*
 * Wraps the view that DetailFragment builds inside a frame layout picked by an ItemType from the
 * fragment arguments. newInstance stores the type and an optional Serializable in a Bundle and
 * hands it to FragmentInstantiator. createView then reads the type lazily, inflates the matching
 * layout and, except for MORE_BUTTON, adds the parent's view into its R.id.container frame.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.cic_prod.bad.R
import java.io.Serializable

/**
 * A fragment is used to display a view. This base class factors in some common behaviour for views.
 */
abstract class BaseItemFragment : DetailFragment() {
    @Suppress("MemberVisibilityCanBePrivate")
    protected val itemType : ItemType? by lazy { this.arguments?.getSerializable("EXTRA_ITEM_TYPE") as? ItemType}

    @get:LayoutRes
    @get:JvmName("itemLayoutId")
    private val layoutId: Int by lazy {
        // CENTER and a null type both fall to the default re_organism_widget layout.
        when(itemType){
            ItemType.LEFT -> R.layout.re_organism_widget_left
            ItemType.RIGHT -> R.layout.re_organism_widget_right
            ItemType.SINGLE -> R.layout.re_organism_widget_single
            ItemType.MORE_BUTTON -> R.layout.re_organism_widget_more
            else -> R.layout.re_organism_widget
        }}

    enum class ItemType{
        LEFT,RIGHT,CENTER,MORE_BUTTON,SINGLE
    }
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no inflater a bare View is returned, the container lookups below find nothing, and
        // no content is added.
        val baseView = inflater?.inflate(layoutId, container, false) ?: View(AppContext.instance)
        if (itemType!=ItemType.MORE_BUTTON) {
            val view = super.createView(inflater, baseView.findViewById<ViewGroup>(R.id.container), savedInstanceState)

            baseView.findViewById<FrameLayout>(R.id.container)?.addView(view)
        }
        return baseView
    }

    companion object {
        @JvmStatic
        fun <T : BaseItemFragment> newInstance(fragmentClass: Class <out T>, itemType: ItemType) = newInstance(fragmentClass, itemType, null)
        @JvmStatic
        fun <T : BaseItemFragment> newInstance(fragmentClass: Class <out T>, itemType: ItemType, serializable: Serializable?): T {
            val bundle = Bundle().apply {
                putSerializable("EXTRA_ITEM_HOLDER", serializable)
                putSerializable("EXTRA_ITEM_TYPE",itemType)
            }
            return FragmentInstantiator.instantiateFragmentWithArgs(fragmentClass, bundle)
        }
    }
}
