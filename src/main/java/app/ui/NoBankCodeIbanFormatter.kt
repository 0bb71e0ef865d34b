package app.ui

/**
 * Shows only the account number of a bank code (5 bank, 5 branch, 11 account, 2 key characters):
 * neither the bank and branch codes before it nor the key after it. Shorter codes come back as given.
 */
class NoBankCodeIbanFormatter : IbanFormatter() {

    override fun formatCode(code: String): String {
        val normalized = AppHelpers.normalize(code) ?: return code
        return if (normalized.length >= 21) normalized.substring(10, 21) else code
    }
}
