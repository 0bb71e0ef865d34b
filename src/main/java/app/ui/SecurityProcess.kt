/*
 * Names the process a SecurityActivity runs; SecurityTransactionLauncher passes one under
 * EXTRA_SECURITY_PROCESS, which works because enums are Serializable.
 */
package app.ui

enum class SecurityProcess { ENROLMENT, PIN_CODE_MODIFICATION, SECURITY_TRANSACTION_PROCESSING, LOGIN_TRANSACTION_PROCESSING, NONE }
