/*
 * An enrolment status together with its optional push value, null by default.
 */
package app.ui

class EnrolmentStatusWithPush (val existsEnrolment: EnrolmentStatus, val push: String? = null)
