/*
 * Settings row for fingerprint login whose state comes from the authenticated user cached under a
 * fixed key, fetched through a new UserRepository on each read. The row is visible, and reports
 * true, only while fingerprint login is activated; otherwise the subtitle shows the deactivation
 * hint. Changes always require confirmation, with the dialog text passed to BasePreference.
 */
package app.ui

import android.content.Context

class FingerprintSettingsItem(context: Context) : BasePreference("Connexion par empreinte digitale", null, ValidateArgs(title = "Désactiver la connexion par empreinte digitale ?", body = "Vous ne pourrez plus utiliser votre doigt pour vous connecter à l'application.", confirmLabel = "Désactiver", cancelLabel = "Annuler")) {

    private val deactivatedSubtitle = "Vous pouvez l'activer lors de votre prochaine connexion."

    init {
        val cachedUser = UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as AuthenticatedUser?

        subtitle = if (!FingerprintAuth.isFingerprintActivated(cachedUser)) {
            deactivatedSubtitle
        } else {
            null
        }
    }

    override fun getValue(): Boolean {
        val cachedUser = UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as AuthenticatedUser?

        return FingerprintAuth.isFingerprintActivated(cachedUser)
    }

    override fun setValue(value: Boolean) {
        if (!value) {
            // Switching on is ignored; switching off refreshes the user type, then rereads the
            // cache so the subtitle shows the hint only if fingerprint login really ended.
            FingerprintAuth.refreshAuthenticatedUserType()

            val cachedUser = UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as AuthenticatedUser?

            subtitle = if (FingerprintAuth.isFingerprintActivated(cachedUser)) {
                null
            } else {
                deactivatedSubtitle
            }
        }
    }

    override fun isVisible(): Boolean {
        val cachedUser = UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as AuthenticatedUser?

        return FingerprintAuth.isFingerprintActivated(cachedUser)
    }

    override fun requiresConfirmation(): Boolean = true

}
