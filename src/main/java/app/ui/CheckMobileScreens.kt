package app.ui

/**
 * The mobile-confirmation settings screen (SecureAuthSettings hosted by FragmentHostActivity2),
 * opened from the security settings when no tutorial redirect is asked for.
 */
typealias CheckMobileActivity = SecureAuthFragmentProvider

/**
 * The enrolment tutorial screen that SecureAuthSettings and the enrolment checks open when the
 * server asks for a tutorial redirect.
 */
typealias CheckMobileDownloadActivity = MandatoryEnrolmentScreen
