package app.ui

/**
 * The security validations of the session: the one under way, if any, and those waiting for it.
 */
class SecurityValidator {
    companion object {
        @JvmField
        var activeValidation: Any? = null

        @JvmField
        val pendingValidations: ArrayDeque<Any> = ArrayDeque()
    }
}
