/*
 * Immutable value recording only whether push enrolment is active.
 */
package app.ui

data class PushEnrolment(val isEnrolledWithPush: Boolean)
