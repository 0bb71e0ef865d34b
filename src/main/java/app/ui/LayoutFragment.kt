/*
 * Shows one layout resource named by the companion's create, inflated without attaching to the
 * container, or an empty View when there are no arguments. Either view is made clickable and
 * focusable.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * A [BaseStateFragment] that shows the layout whose id is passed in its arguments
 */
class LayoutFragment : BaseStateFragment(), Labeled {

    private val layoutId by lazy { arguments?.getInt(KEY_LAYOUT_ID) }

    private val layoutName by lazy { layoutId?.let { resources.getResourceEntryName(it) } }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutId?.let { inflater?.inflate(it, container, false) }?.apply {
            // Clickable and focusable so touches and focus stop at this fragment instead of
            // reaching views beneath it.
            isClickable = true
            isFocusable = true
        } ?: View(context).apply {
            isClickable = true
            isFocusable = true
        }
    }

    /**
     * Debug label with the class name, the described activity and the layout's resource entry
     * name.
     */
    override fun getLabel(): String? = "[${this::class.java.simpleName}]\n" +
            "\tactivity : ${activity?.let { AppHelpers.describeActivity(it) }}\n" +
            "\tlayout : $layoutName"

    companion object LayoutFragmentFactory {
        fun create(@LayoutRes layoutRes: Int): LayoutFragment {
            return BaseFragment.instantiateFragmentWithArgs(LayoutFragment::class.java, Bundle().apply {
                putInt(KEY_LAYOUT_ID, layoutRes)
            })
        }

        private const val KEY_LAYOUT_ID = "LAYOUT_ID"
    }
}
