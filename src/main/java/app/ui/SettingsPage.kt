package app.ui

import java.io.Serializable

/**
 * Lists the [BaseSettingsFragment] descendants that can be hosted in the [FragmentHostActivity2].
 */
enum class SettingsPage(val fragmentClass: Class<out BaseSettingsFragment>) : Serializable {
    /**
     * Hosts the [LocationSettingsFragment] screen.
     */
    LOCATION(LocationSettingsFragment::class.java),

    /**
     * Hosts the [SecuritySettings] screen to configure security.
     */
    SECURITY(SecuritySettings::class.java),

    /**
     * Hosts the [SecureAuthSettings] screen.
     */
    SECURE_AUTH(SecureAuthSettings::class.java),

    /**
     * Hosts the [NotificationSettings] screen.
     */
    NOTIFICATION(NotificationSettings::class.java);
}
