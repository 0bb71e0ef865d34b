/*
 * Turns a successful advisor info response into a RichHeader on the owning fragment. The header
 * shows the display name, a gender-specific icon and the title-cased address. Its details action
 * records an analytics event and then opens branch detail with the advisor attached.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import android.view.View

class AdvisorInfoResponseHandler(fragment: AdvisorInfoFragment, el: EventListener, hr: ActionHandler) : EventDispatcher(el, hr) {

    private val owner = fragment


    override fun handleEvent(key: StreamKey, response: SuccessResponse) {
        // Unchecked casts mean a response of any other shape throws ClassCastException.
        val branch = (response.response as WebCallbackState).objects as BranchAdvisor

        val name = branch.getDisplayName()
        val icon = if (branch.isMale()) R.drawable.re_ic_myadvisor_male else R.drawable.re_ic_myadvisor_female
        // A null address stays null and is passed to the header as is.
        val address = branch.address?.toTitleCase()
        val ctaText = owner.getString(R.string.ui_see_details)
        val ctaFunction = View.OnClickListener {

            // Tracking event
            AnalyticsTracker3.sendEvent(Dialogs.getStringSafe(owner, R.string.re_track_cat_events),
                    Dialogs.getStringSafe(owner, R.string.re_track_action_myadv),
                    Dialogs.getStringSafe(owner, R.string.re_track_label_myadv),
                    Dialogs.getStringSafe(owner, R.string.re_track_label_detail),
                    Dialogs.getStringSafe(owner, R.string.re_track_data_myadv),
                    Dialogs.getStringSafe(owner, R.string.re_track_data_detail))

            // The whole BranchAdvisor travels as a serializable extra under the key ADVISOR_EXTRA.
            IntentFactory().startFeature(Destination.BRANCH_DETAIL,
                    Bundle().apply { putSerializable("ADVISOR_EXTRA", branch) })
        }

        owner.addElementAt(RichHeader(name, address, null, icon, ctaText, ctaFunction), null)
    }
}
