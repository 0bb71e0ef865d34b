package app.ui

/**
 * push stays null unless the caller supplies one.
 */
class EnrolmentStatus2 (val existsEnrolment: EnrolmentStatus, val push: String? = null)
