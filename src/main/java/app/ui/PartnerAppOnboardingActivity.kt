package app.ui

/** The partner payment app's onboarding (the Lyf Pay tutorial pager) under the name DeepLinkResolver opens. */
typealias PartnerAppOnboardingActivity = FivoryTutorialActivity
