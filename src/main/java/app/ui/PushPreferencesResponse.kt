package app.ui

/** The push preferences the account service returns (TokenCategoryRequest reads them into EnrollmentStatus). */
typealias PushPreferencesResponse = EnrollmentStatus
