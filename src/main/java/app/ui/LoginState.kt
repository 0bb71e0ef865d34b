/*
 * Serializable bundle of login-check results; only userWelcomeWorkflowResponse can be reassigned
 * after construction.
 */
package app.ui

import java.io.Serializable

data class LoginState(
    val loginWorkflows: ArrayList<LoginWorkflow>? = null,
    val checkAppVersionResponse: AppVersionResponse? = null,
    val checkEnrolmentResponse: EnrolmentState? = null,
    var userWelcomeWorkflowResponse: WorkflowConfig? = null
) : Serializable
