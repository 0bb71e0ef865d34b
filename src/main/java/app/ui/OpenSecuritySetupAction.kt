/*
 * Opens the security setup screen for the fragment's context when invoked.
 */
package app.ui

class OpenSecuritySetupAction(
    private val fragment: AuthFragment
) : () -> Unit {

    override fun invoke() {
        ConfirmHelper.helper.openSecuritySetup(fragment.context)
    }
}
