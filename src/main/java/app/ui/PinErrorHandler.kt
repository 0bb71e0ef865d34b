/*
 * Clears the fragment's PIN field on any error, whatever its return code.
 */
package app.ui

class PinErrorHandler(
    private val fragment: AuthFragment
) : (ErrorResponse) -> Unit {

    override fun invoke(error: ErrorResponse) {
        fragment.pinField?.value = null
    }
}
