/*
 * Shows link actions on a detail screen: a single action gets a visible link button that
 * dispatches its link, several actions get the same button opening a bottom sheet listing all of
 * them, and selecting a link item forwards it to the deep-link resolver. Elevation is applied once
 * the view exists, against the current screen's view.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cic_prod.bad.R
import java.io.Serializable

class SpidLinkFragment : ConfigurableDetailFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        ElevationHelper.applyElevation(
            fragment = this as Fragment,
            linkView = getCurrentScreen()?.view
        )
    }

    override fun onItemClicked(action: Action, view: View) {

        // Both click paths make the link container visible and set up the same button, so a later
        // call replaces the earlier title and listener.
        view.findViewById<View>(R.id.main_link).visibility = View.VISIBLE

        view.findViewById<TextView>(R.id.lisa_button).apply {
            text = action.title
            setOnClickListener {
                LinkDispatcher.dispatchLink(action.link, this@SpidLinkFragment)
            }
        }
    }

    override fun onItemsClicked(
        action: Action,
        actions: ArrayList<Action>,
        view: View
    ) {

        view.findViewById<View>(R.id.main_link).visibility = View.VISIBLE

        view.findViewById<TextView>(R.id.lisa_button).apply {
            text = action.title
            setOnClickListener {

                val context = this@SpidLinkFragment.context
                // Without a FragmentActivity the sheet can't be shown, so the click is ignored.
                val activity = context as? FragmentActivity ?: return@setOnClickListener
                val list = kotlin.collections.ArrayList<FabItem>()

                for (element in actions) {
                    list.add(AppHelpers.toSheetItem(element, context))
                }

                AppHelpers.showBottomSheet(
                    activity,
                    ActionsBottomSheet.newInstance(list),
                    LinkSheetListener(actions, this@SpidLinkFragment)
                )
            }
        }
    }

    override fun onSelect(link: LinkItem, selected: Boolean) {

        super.onSelect(link, selected)

        DeepLinkResolver().callFeatureProcess(
            AnalyticsEvent.LYFPAY_INTERCEPT_REDIRECTION_LINK,
            Bundle().apply {
                // The cast throws ClassCastException if the LinkItem instance is not Serializable.
                putSerializable("SPID_LINK_EXTRA", link as Serializable)
            }
        )
    }
}
