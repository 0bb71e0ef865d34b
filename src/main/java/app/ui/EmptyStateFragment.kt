/*
 * Displays a full-screen empty-state message with an optional action button. Text comes from the
 * arguments, and the click listener is set directly on the instance by the factory.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import com.cic_prod.bad.R

class EmptyStateFragment : BaseFragment() {

    private var itemClickListener: FabActionMenu.ActionClickListener? = null

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater?.inflate(R.layout.re_fragment_empty_state_fullscreen, container, false)

        val message = arguments?.getString("EXTRA_MESSAGE_TEXT")
        // A null or blank message keeps the layout's own text.
        if (message != null && !message.isBlank()) {
            view?.let {
                it.findViewById<TextView>(R.id.message)?.text = (message)
            }
        }

        val fabText = arguments?.getString("EXTRA_FAB_TEXT")
        // The listener is kept only in a field, not in the arguments, so an instance created
        // without it shows no button.
        if (null != fabText && itemClickListener != null) {
            ((view?.findViewById<ViewStub>(R.id.fab_stub) as ViewStub).inflate() as FabActionMenu).also {
                it.actionsFormat = 1
                it.setFabItem(FabItem(title = fabText, icon = null))
                itemClickListener?.let { listener ->
                    it.setOnItemClickListener(listener)
                }
            }
        }

        // A null inflater returns an empty View.
        return view ?: View(context)
    }

    companion object Factory {

        fun newInstance(message: String?, fabText: String?, listener: FabActionMenu.ActionClickListener?): EmptyStateFragment =
                BaseFragment.instantiateFragmentWithArgs(EmptyStateFragment::class.java, Bundle().apply {
                    putString("EXTRA_FAB_TEXT", fabText)
                    putString("EXTRA_MESSAGE_TEXT", message)
                }).apply {
                    itemClickListener = listener
                }
    }
}
