/*
 * Builds the advisor home screen by stacking nested fragment sections in a fixed order: advisor
 * info, then a mailbox when secured messaging is enabled, then contacts, then appointments. The
 * appointments slot prefers an element from IrccRouter and falls back to AppointmentListFragment.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

@ScreenConfig(R.string.advisor_header_title, R.string.ui_advisor_header_title, R.string.advisor_header_description)
class AdvisorHomeFragment : DetailBaseFragment() {

    /**
     * Helper
     */
    private val helper by lazy { CustomTabsManager(context) }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.createView(inflater, container, savedInstanceState)
        // Advisor info section
        addElementAt(FragmentContainerElement(this, AdvisorInfoFragment(), R.id.nested_fragment_advisor_info),null)
        if (FeatureFlags.hasFeature(Feature.SECURED_MESSAGING)) {
            // Mailbox list fragment
            val mailboxIntentFactory = MessagingIntentFactory()
            // The mailbox fragment class comes from the messaging factory by target, so it is
            // created by class name rather than constructed directly.
            val mailboxFragment = Fragment.instantiate(
                view.context, mailboxIntentFactory.getFeatureActivityClass(FeatureTarget.MAILBOX_ADVISOR_FRAGMENT).name
            )
            addElementAt(FragmentContainerElement(this, mailboxFragment, R.id.nested_fragment_mailbox),null)
        }
        // Contacts list fragment
        addElementAt(FragmentContainerElement(this, ContactsFragment(), R.id.nested_fragment_contacts),null)
        // Appointment list fragment
        val router = IrccRouter().getFeatureElement(IrccElementType.IRCC_ADVISOR_ENTRY, null)
        // addElementAt runs only for a non-null router, and a null result from it also counts as
        // failure. In either case the plain appointment list is added, but only when the
        // APPOINTMENTS feature is present.
        if (router == null || addElementAt(router,null) == null) {
            if (FeatureUtils.containsFeature("APPOINTMENTS"))
                addElementAt(FragmentContainerElement(this, AppointmentListFragment(), R.id.nested_fragment_appointments), null)
        }
        return view
    }

}
