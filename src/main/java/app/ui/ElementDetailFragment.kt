/*
 * Fragment that shows R.layout.re_element_detail and opens AccountTabsActivity when its root view
 * is tapped; obtain builds it through newInstance with ItemType.MORE_BUTTON.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

class ElementDetailFragment : BaseItemFragment() {
    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base class builds the view first, so the click listener goes on that returned root
        // view.
        val view = super.createView(inflater, container, savedInstanceState)
        val fragment = this
        view.setOnClickListener {
            // The intent is built from the AppHelpers context cast to Context, not from the
            // fragment's own context, while the fragment starts the activity.
            fragment.startActivity(AccountTabsActivity.createIntent(AppHelpers.getContext() as Context))
        }
        return view
    }

    override fun getLayoutId(): Int{
        return R.layout.re_element_detail
    }

    companion object {
        /**
         * Creates a new [ElementDetailFragment] for the more button item
         */
        fun obtain(): ElementDetailFragment {
            return newInstance(ElementDetailFragment::class.java, ItemType.MORE_BUTTON) as ElementDetailFragment
        }
    }
}
