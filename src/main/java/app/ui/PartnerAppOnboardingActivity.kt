package app.ui

/** The partner payment app's onboarding (the Paylib tutorial) under the name DeepLinkResolver opens. */
typealias PartnerAppOnboardingActivity = PaylibTutorialActivity
