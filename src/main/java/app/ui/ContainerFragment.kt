package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Hosts, as its child, the fragment that ContainerActivity.createIntent named in the intent
 * (SingleFragmentActivity.FRAGMENT_NAME, with SingleFragmentActivity.FRAGMENT_BUNDLE as its arguments).
 */
class ContainerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child manager restores the child itself.
        if (savedInstanceState != null) return
        val intent = activity?.intent ?: return
        val name = intent.getStringExtra("SingleFragmentActivity.FRAGMENT_NAME") ?: return
        val child = Fragment.instantiate(view.context, name, intent.getBundleExtra("SingleFragmentActivity.FRAGMENT_BUNDLE"))
        childFragmentManager.beginTransaction().replace(view.id, child).commit()
    }

    companion object {
        fun newInstance(context: Context): ContainerFragment = ContainerFragment()
    }
}
