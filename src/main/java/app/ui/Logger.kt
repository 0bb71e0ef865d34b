package app.ui

// The enrolment and session helpers of ConfirmHelper (isUsableId, messages...) under the name the
// enrolment screens use; the log and report calls below complete it.
typealias Logger = ConfirmHelper

/** A step of the enrolment check, reported (string id of its message). */
fun ConfirmHelper.showEnrolmentError(messageRes: Int) = AnalyticsTracker3.reportErrorById(messageRes, LogLevel.ERROR)

/** A line in the session log. */
fun ConfirmHelper.log(message: String) = SessionCategory.logInfo(message)
