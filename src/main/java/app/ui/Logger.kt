package app.ui

// The enrolment and session helpers of Logger3 (isUsableId, messages...) under the name the
// enrolment screens use; the log and report calls below complete it.
typealias Logger = Logger3

/** A step of the enrolment check, reported (string id of its message). */
fun Logger3.showEnrolmentError(messageRes: Int) = AnalyticsTracker3.reportErrorById(messageRes, LogLevel.ERROR)

/** A line in the session log. */
fun Logger3.log(message: String) = SessionCategory.logInfo(message)
