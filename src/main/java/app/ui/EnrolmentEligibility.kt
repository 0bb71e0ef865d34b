package app.ui

/** The device's mobile-confirmation eligibility (redirectToTutorial, isEligible) as the notification feed reads it. */
typealias EnrolmentEligibility = EnrolmentState
