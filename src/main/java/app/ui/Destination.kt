package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.Locale

/**
 * A native destination named by a link scheme ("account://…"), with the feature module whose
 * [FeatureLauncher] turns it into an intent. The table follows each launcher's own branches;
 * destinations no module handles use [DefaultRouter] unless the companion builds them directly.
 */
enum class Destination(val scheme: String, private val launcherFactory: () -> FeatureLauncher) {
    // accounts / PFM (LinkNavigator)
    ACCOUNT("account://", { LinkNavigator() }),
    PFM_FILTERED_OPERATIONS("pfm_filtered_operations://", { LinkNavigator() }),
    REFRESHPRC_HOME("refreshprc_home://", { LinkNavigator() }),
    ETALIS("etalis://", { LinkNavigator() }),
    REVOLVING_CREDIT("revolving_credit://", { LinkNavigator() }),
    LOAN_DETAILS("loan_details://", { LinkNavigator() }),
    // Lyf Pay / Paylib (DeepLinkResolver)
    LYFPAY("lyfpay://", { DeepLinkResolver() }),
    LYFPAY_PAYLIB("lyfpay_paylib://", { DeepLinkResolver() }),
    LYFPAY_TUTORIAL("lyfpay_tutorial://", { DeepLinkResolver() }),
    LYFPAY_OAUTH("lyfpay_oauth://", { DeepLinkResolver() }),
    LYF_PAY_OLD_ENROLMENT("lyf_pay_old_enrolment://", { DeepLinkResolver() }),
    // brokerage (BrokerageDeepLinkResolver)
    BROKERAGE("brokerage://", { BrokerageDeepLinkResolver() }),
    BROKERAGE_PORTFOLIO("brokerage_portfolio://", { BrokerageDeepLinkResolver() }),
    // transfer-file follow-up (CleanCacheRouter); the code names no scheme for it
    FILE_FOLLOW("file_follow://", { CleanCacheRouter() }),
    // insurance, accident report (DeepLinkIntentFactory)
    ACM("acm://", { DeepLinkIntentFactory() }),
    E_ACCIDENT_REPORT("e_accident_report://", { DeepLinkIntentFactory() }),
    // advisor
    BANK_TELLER("bank_teller://", { AdvisorRouter() }),
    // secure messaging
    MESSAGING("messaging://", { MessagingIntentFactory() }),
    NEW_MESSAGE("new_message://", { MessagingIntentFactory() }),
    CHAT("chat://", { MessagingIntentFactory() }),
    // documents
    DOCUMENTS("documents://", { DocumentsRouter() }),
    RIB("rib://", { DocumentsRouter() }),
    // branch locator
    LOCATOR("locator://", { IntentFactory() }),
    BRANCH_DETAIL("branch_detail://", { IntentFactory() }),
    // chat with advisor
    IRCC("ircc://", { IrccRouter() }),
    IRCC_BOTTOM_SHEET("ircc_bottom_sheet://", { IrccRouter() }),
    IRCC_CONSULT_TERMS("ircc_consult_terms://", { IrccRouter() }),
    IRCC_TEST_SHUNT_SVI("ircc_test_shunt_svi://", { IrccRouter() }),
    CONTACT("contact://", { IrccRouter() }),
    // built by the companion, or by no module
    HOME("home://", { DefaultRouter() }),
    MORE("more://", { DefaultRouter() }),
    PROFILE("profile://", { DefaultRouter() }),
    SPID("spid://", { DefaultRouter() }),
    BROWSER_IN_APP("browser_in_app://", { DefaultRouter() }),
    APP_WEBSITE("app_website://", { DefaultRouter() }),
    INTENT("intent://", { DefaultRouter() }),
    SECURITY_ENROLMENT("security_enrolment://", { DefaultRouter() }),
    SECURITY_TRANSACTION_TO_CONFIRM("security_transaction_to_confirm://", { DefaultRouter() }),
    LATE_PAYMENT("late_payment://", { DefaultRouter() });

    val launcher: FeatureLauncher get() = launcherFactory()

    /** Whether the app can open this destination: a module handles it or the companion builds it. */
    val isFeatureAvailable: Boolean
        get() = this in BUILT_HERE || launcherFactory() !is DefaultRouter

    /** The destination the routers know: CHAT is the messaging inbox, CONTACT the contact sheet. */
    private val routed: Destination
        get() = when (this) {
            CHAT -> MESSAGING
            CONTACT -> IRCC_BOTTOM_SHEET
            else -> this
        }

    companion object companion {
        private val BUILT_HERE = setOf(HOME, MORE, PROFILE, BROWSER_IN_APP, APP_WEBSITE, INTENT, SECURITY_ENROLMENT)

        /** Default parameters of a link that carries none of its own. */
        @JvmField
        val defaultType = DefaultParameters

        object DefaultParameters {
            val default: HashMap<String, Any?> get() = HashMap()
        }

        /** The destination whose scheme starts the link's url (case ignored); the longest scheme wins. */
        @JvmStatic
        fun findDestination(link: LinkItem?): Destination? {
            val url = link?.url?.lowercase(Locale.ROOT) ?: return null
            return values().filter { url.startsWith(it.scheme) }.maxByOrNull { it.scheme.length }
        }

        /** Only native links name a destination. */
        @JvmStatic
        fun fromLink(link: LinkItem): Destination? =
            if (link.type == LinkItem.LinkType.NATIVE) findDestination(link) else null

        @JvmStatic
        fun schemeOf(link: LinkItem?): String? = findDestination(link)?.scheme

        @JvmStatic
        fun canHandle(link: LinkItem): Boolean {
            val destination = fromLink(link)
            return destination != null && destination != SPID
        }

        /** Opens the link's destination from the fragment; an attached fragment is required. */
        @JvmStatic
        fun handle(link: LinkItem, fragment: Fragment) {
            val context = fragment.context ?: return
            val destination = fromLink(link) ?: return
            fragment.startActivity(intentFor(context, destination, link, null))
        }

        @JvmStatic
        fun createIntent(context: Context, destination: Destination): Intent =
            intentFor(context, destination, null, null)

        /** The intent of a menu link, or null when the link names no destination or a server page. */
        @JvmStatic
        fun buildIntent(context: Context, link: LinkItem, title: String?): Intent? {
            val destination = findDestination(link) ?: return null
            if (destination == SPID) return null
            return intentFor(context, destination, link, title)
        }

        /** New secure message with an optional subject and text. */
        @JvmStatic
        fun buildIntent(subject: String?, message: String?): Intent =
            MessagingIntentFactory().getFeatureIntent(NEW_MESSAGE, Bundle().apply {
                putString("MAIL_SUBJECT_EXTRA", subject)
                putString("MAIL_MESSAGE_EXTRA", message)
            })!!

        @JvmStatic
        fun messagingIntent(): Intent = MessagingIntentFactory().getFeatureIntent(MESSAGING, null)!!

        /** Appointment request: a secure message whose subject names the appointment. */
        @JvmStatic
        fun buildAppointmentIntent(context: Context, title: String?, subject: String?, message: String?): Intent =
            MailComposeActivity.createSubjectIntent(context,
                listOfNotNull(title, subject).filter { it.isNotEmpty() }.joinToString(" : ").ifEmpty { null }, message)

        @JvmStatic
        fun appointmentIntent(context: Context): Intent = buildAppointmentIntent(context, null, null, null)

        @JvmStatic
        fun createIntent(context: Context?): Intent = appointmentIntent(context ?: EIApplication.instance)

        /** The server page of an update trigger: its action, with its origin as a parameter. */
        @JvmStatic
        fun createIntent(context: Context?, trigger: UpdateTrigger): Intent {
            val parameters = HashMap<String, Any?>()
            trigger.origin?.let { parameters["origin"] = it }
            return SpidLoadingActivity3.newIntent(context ?: EIApplication.instance,
                LinkItem(trigger.action, LinkItem.LinkType.RELATIVE, null, parameters))
        }

        /** The trigger's page on top of a fresh root (home) task. */
        @JvmStatic
        fun launchRootActivityWithDestination(context: Context?, trigger: UpdateTrigger): Intent =
            createIntent(context, trigger).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        private fun intentFor(context: Context, destination: Destination, link: LinkItem?, title: String?): Intent {
            val url = link?.url
            val rest = url?.substring(minOf(destination.scheme.length, url.length))
            return when (destination) {
                HOME -> HomeActivity.createIntent(context)
                MORE -> Intent(context, MenuActivity::class.java)
                PROFILE -> Intent(context, ProfileActivity::class.java)
                SECURITY_ENROLMENT -> Intent(context, MandatoryEnrolmentScreen::class.java)
                BROWSER_IN_APP -> WebViewActivity.createUrlIntent(context, rest.orEmpty(), title)
                APP_WEBSITE -> WebViewActivity.createClassIntent(context,
                    redirectLinkId = link?.parameters?.get("linkID")?.toString().orEmpty(), title = title.orEmpty())
                INTENT -> Intent.parseUri(url ?: destination.scheme, Intent.URI_INTENT_SCHEME)
                else -> {
                    val args = Bundle()
                    if (link != null) args.putSerializable("SPID_LINK_EXTRA", link)
                    if (url != null) args.putParcelable("URI_EXTRA", Uri.parse(url))
                    // A launcher without an intent for it gives the "unavailable feature" screen.
                    destination.launcher.getFeatureIntent(destination.routed, args)
                        ?: DefaultRouter().getFeatureIntent(destination, args)!!
                }
            }
        }
    }
}
