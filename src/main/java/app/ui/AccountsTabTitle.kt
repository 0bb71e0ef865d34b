package app.ui

/**
 * Supplies the fixed title "Comptes" and ignores the activity it receives.
 */
internal object AccountsTabTitle : (SingleFragmentActivity) -> String {
    override fun invoke(activity: SingleFragmentActivity): String {
        return "Comptes"
    }
}
