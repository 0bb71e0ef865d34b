package app.ui

import androidx.fragment.app.Fragment

/**
 * The onboarding pages and the fragment each opens (read back from "SCREEN_EXTRA"). The optional
 * texts override what the fragment shows; null leaves the fragment's own text.
 */
enum class OnboardingScreen(
    val fragmentClass: Class<out Fragment>,
    val title: (() -> CharSequence?)? = null,
    val text: (() -> CharSequence?)? = null,
    val imageRes: Int? = null,
    val validateButtonTitle: (() -> String?)? = null,
    val cancelButtonTitle: (() -> String?)? = null
) {
    /** The first launch's welcome: the cookie consent, accepted or refused with equal weight. */
    WELCOME(OnboardingWelcomeFragment::class.java,
        title = { EIApplication.instance.getString(com.cic_prod.bad.R.string.welcome_title) },
        validateButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.button_validate) },
        cancelButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.button_cancel) }),
    /** Asks for the terms; its confirm pushes DISPLAY_TERMS. */
    TERMS(DisplayTermsFragment::class.java,
        validateButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.button_continue) }),
    /** The terms text, accepted or declined. */
    DISPLAY_TERMS(ConsentOnboardingFragment::class.java,
        validateButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.button_validate) },
        cancelButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.button_cancel) }),
    COOKIES_CONSENT(CookiesConsentFragment::class.java),
    /** Mobile confirmation: go on with the enrolment, or not now (SecurityStatusFragment hides it when mandatory). */
    SECURITY(SecurityStatusFragment::class.java,
        validateButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.button_continue) },
        cancelButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.general_not_now) }),
    /** Fingerprint login offered after a password login: continue to the registration, or not now. */
    FINGERPRINT(FingerprintOfferFragment::class.java,
        title = { EIApplication.instance.getString(com.cic_prod.bad.R.string.s_7f11039f) },
        validateButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.button_continue) },
        cancelButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.general_not_now) }),
    /** The new user id's page (blocking reason M): continue to confirm it with the password, or not now (both set by TermsBaseFragment). */
    USER_ID_MIGRATION(MigrationStepFragment::class.java,
        validateButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.button_continue) },
        cancelButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.general_not_now) }),
    /** The chat terms link (TermsLinkActivity). */
    IRCC_TERMS(TermsLinkFragment::class.java),
    /** The chat terms text (TermsActivity, TermsReadOnlyActivity), accepted or declined. */
    DISPLAY_IRCC_TERMS(TermsFragment::class.java,
        validateButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.button_validate) },
        cancelButtonTitle = { EIApplication.instance.getString(com.cic_prod.bad.R.string.button_cancel) });
}
