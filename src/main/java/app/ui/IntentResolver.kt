package app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Works out which of the permissions a screen needs are not granted yet. An intent declares them
 * in its PermissionRequestInfo.NEEDED_PERMISSION extra.
 */
object IntentResolver {

    /** Permissions the intent's target needs that are not granted, or null when it needs none. */
    @JvmStatic
    fun findMissingPermissions(context: Context, intent: Intent): ArrayList<PermissionRequestInfo>? {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val needed = intent.getSerializableExtra(PermissionRequestInfo.NEEDED_PERMISSION) as? ArrayList<PermissionRequestInfo>
        return filterPermissions(context, needed, false)
    }

    /**
     * Entries with at least one platform permission not granted. With mandatoryOnly, only
     * MANDATORY entries are kept. A null list gives null.
     */
    @JvmStatic
    fun filterPermissions(context: Context, permissions: ArrayList<PermissionRequestInfo>?, mandatoryOnly: Boolean): ArrayList<PermissionRequestInfo>? {
        if (permissions == null) return null
        return permissions.filterTo(ArrayList()) { info ->
            (!mandatoryOnly || info.permissionRequiredType == PermissionRequestInfo.MANDATORY) &&
                info.permissions.orEmpty().any {
                    ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
                }
        }
    }

    /** True when a remaining entry can only be granted from the system settings (EXPLICIT launch). */
    @JvmStatic
    fun isPermanentlyDenied(permissions: Collection<PermissionRequestInfo>?): Boolean =
        permissions.orEmpty().any { it.permissionLaunchType == PermissionRequestInfo.EXPLICIT }
}
