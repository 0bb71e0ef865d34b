/*
 * The login steps that LoginState.loginWorkflows can list.
 */
package app.ui

enum class LoginWorkflow {
    CHANGE_PASSWORD,
    PIN_CODE,
    BAD_CONTRACT_NOT_SIGNED,
    MIGRATION,
    MOBILE_CONFIRMATION,
    MANDATORY_UPDATE,
    USER_WELCOME_WORKFLOW,
    MIGRATE_USER_ID
}
