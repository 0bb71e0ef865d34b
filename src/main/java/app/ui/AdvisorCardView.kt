/*
 * Builds the advisor card: inflate fills in the advisor and branch names, then wires the two
 * action buttons in one of two ways depending on the IRCC feature flag. With the flag on, the
 * second action opens an IRCC bottom sheet through a shared listener object. Otherwise the first
 * action books an appointment and the second opens messaging, an email or the dialer. Tapping the
 * card itself opens the advisor page, and analytics go through the companion helpers.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

/**
 * Card item for one BranchAdvisor; context is kept for the email and dial intents sent from the
 * second action.
 */
class AdvisorCardView(
    private val advisor: BranchAdvisor,
    val context: Context
) : BaseItem(R.layout.re_molecule_advisor_card) {

    /**
     * Both action views are nullable, so every use below goes through a null check or a safe call.
     */
    private val firstActionButton: View? by ViewBinder(R.id.first_action, this)
    private val secondActionButton: FrameLayout? by ViewBinder(R.id.second_action, this)

    override fun inflate(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = super.inflate(inflater, group)

        val advisorName: BADTextView = view.findViewById(R.id.advisor_name)
        advisorName.setText(advisor.getDisplayName())

        val branchName: BADTextView = view.findViewById(R.id.branch_name)
        branchName.setText(advisor.branchName)

        // In the IRCC branch the divider is always hidden and the second action is always made
        // visible, while the first action keeps the visibility and listener the layout gives it.
        if (FeatureFlags.hasIrccFeature(true)) {
            val divider = view.findViewById<View>(R.id.divider)
            divider.visibility = View.GONE

            val text = view.findViewById<TextView>(androidx.media.R.id.text)
            text.setTextOrHide(AppContext.INSTANCE.getString(R.string.irccOpenMenu))

            val icon = view.findViewById<ImageView>(androidx.media.R.id.icon)
            IrccRouter()
            val imageResource: Int? = when (ConnectedImageResource.IRCC_ADVISOR_ENTRY_IMAGE_RESOURCE) {
                ConnectedImageResource.IRCC_ADVISOR_ENTRY_IMAGE_RESOURCE ->
                    R.drawable.re_ic_ircc_menu_entry
            }
            imageResource?.let { icon.setImageResource(it) }

            secondActionButton?.setBackgroundResource(R.drawable.re_background_element)
            // The listener is a singleton object, so every card shares one instance.
            secondActionButton?.setOnClickListener(AdvisorBottomSheetOnClick)
            secondActionButton?.visibility = View.VISIBLE
        } else {
            val firstButton = this.firstActionButton
            if (firstButton != null) {
                // The appointment button is shown only when the APPOINTMENTS feature is present,
                // but its click listener is set either way.
                firstButton.visibility =
                    if (FeatureUtils.containsFeature("APPOINTMENTS")) View.VISIBLE else View.GONE
                firstButton.setOnClickListener {
                    trackAnalytics(R.string.event_advisor_category_action_appointment)
                    // The activity is started from the tapped view's context, while the intent is
                    // built from the card view's context.
                    it.context.startActivity(Destination.appointmentIntent(view.context))
                }
            }

            val icon = view.findViewById<ImageView>(androidx.media.R.id.icon)
            icon.setImageResource(R.drawable.re_ic_mail)

            // Visibility is decided once at inflate time; the click handler checks the flag again
            // and falls back to email, then phone, doing nothing when both are null.
            secondActionButton?.visibility =
                if (FeatureFlags.hasFeature(Feature.SECURED_MESSAGING)) View.VISIBLE else View.GONE

            secondActionButton?.setOnClickListener {
                if (FeatureFlags.hasFeature(Feature.SECURED_MESSAGING)) {
                    launchMessagingScreen(view.context)
                } else if (advisor.branchEmail != null) {
                    IntentUtils.sendEmail(context, advisor.branchEmail, null, null)
                } else if (advisor.phoneNumber != null) {
                    IntentUtils.dialNumber(context, advisor.phoneNumber)
                }
            }
        }

        // Without a visible second action, hide the divider and align the first action to the right
        if (secondActionButton?.visibility == View.GONE
            || secondActionButton?.visibility == View.GONE
            && firstActionButton?.visibility == View.GONE
        ) {
            view.findViewById<View>(R.id.divider).visibility = View.GONE
            val layoutParams = firstActionButton?.layoutParams as? RelativeLayout.LayoutParams
            // The rule is added only when the first action has RelativeLayout params; reassigning
            // the params makes the view request a new layout.
            layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            firstActionButton?.layoutParams = layoutParams
        }

        // Tapping the card body logs the open event before starting the advisor page.
        val visitAdvisorCardOnClick: ((View) -> Unit) =
            {
                trackAnalytics(R.string.event_advisor_category_action_open_conseiller_page)
                it.context.startActivity(
                    Intent(it.context, ConseillerActivity::class.java)
                )
            }

        view.setOnClickListener(visitAdvisorCardOnClick)

        return view
    }

    private object AdvisorBottomSheetOnClick : View.OnClickListener {
        /**
         * Opens the IRCC bottom sheet destination with no extra argument, using the tapped view's
         * context.
         */
        override fun onClick(view: View) {
            view.context.startActivity(IrccRouter().getFeatureIntent(
                Destination.IRCC_BOTTOM_SHEET, null))
        }
    }

    companion object {
        /**
         * Declared as an extension so the click lambda can call it; it starts the messaging screen
         * first and then logs the message events.
         */
        private fun AdvisorCardView.launchMessagingScreen(context: Context) {
            context.startActivity(Destination.messagingIntent())
            AnalyticsIdTracker.trackEventById(2131821250,
                R.string.event_advisor_category_action_message,
                R.string.event_advisor_category_open_messaging_page,
                2131821251, 2131821253, 2131821252)
        }

        /**
         * Logs an event under the advisor category and action, with event as the third id; used by
         * the appointment button and the card tap.
         */
        fun trackAnalytics(event: Int) {
            AnalyticsIdTracker.trackEventById(R.string.event_advisor_category, R.string.event_advisor_category_action, event,
                2131821251, 2131821253, 2131821252)
        }
    }
}
