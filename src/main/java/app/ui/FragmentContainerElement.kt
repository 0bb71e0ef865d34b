/*
 * Hosts a content fragment in a single holder layout, placing it through the host fragment's
 * replaceFragment into containerId.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

class FragmentContainerElement(private val hostFragment: Fragment, var contentFragment: Fragment, @IdRes private val containerId: Int = R.id.holder) : BaseItem(R.layout.re_element_single_fragment_layout) {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        return super.inflate(inflater, container).also {
            // A custom id is written onto the holder before the replace, so the fragment goes into
            // a view that has that id. The default id needs no renaming.
            if (containerId != R.id.holder) {
                it.findViewById<ViewGroup>(R.id.holder).apply { id = containerId }
            }
            hostFragment.replaceFragment(contentFragment, containerId)
        }
    }
}
