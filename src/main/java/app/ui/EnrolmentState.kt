/*
 * Serializable holder for tutorial redirection, eligibility and an optional enrolment status.
 */
package app.ui

import java.io.Serializable

class EnrolmentState(
        val redirectToTutorial: Boolean,
        val isEligible: Boolean,
        val existsEnrolment: EnrolmentStatus?
) : Serializable
