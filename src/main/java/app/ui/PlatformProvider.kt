package app.ui

// The platform the enrolment and transaction requests send: FirebaseTokenProvider.getPlatform().
typealias PlatformProvider = FirebaseTokenProvider
