package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Permission checks of the permission screen: which requests are granted or denied, and which
 * platform permissions have already been asked once.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Remembers that each platform permission of the requests has been asked. */
    public static void recordRequested(ArrayList<PermissionRequestInfo> permissions) {
        if (permissions == null) {
            return;
        }
        for (PermissionRequestInfo info : permissions) {
            for (String permission : info.getPermissions()) {
                PreferenceStore.Companion.setValue(PermissionRequestInfo.ALREADY_ASKED_PERMISSION + "." + permission, true);
            }
        }
    }

    /**
     * The requests with at least one platform permission not granted; optional requests count only
     * when includeOptional is set.
     */
    public static ArrayList<PermissionRequestInfo> findDenied(Context context, ArrayList<PermissionRequestInfo> permissions, boolean includeOptional) {
        ArrayList<PermissionRequestInfo> denied = new ArrayList<>();
        if (permissions == null) {
            return denied;
        }
        for (PermissionRequestInfo info : permissions) {
            if (!includeOptional && info.getPermissionRequiredType() != PermissionRequestInfo.MANDATORY) {
                continue;
            }
            if (!isGranted(context, info)) {
                denied.add(info);
            }
        }
        return denied;
    }

    /** True when every platform permission of every request is granted. */
    public static boolean allGranted(ArrayList<PermissionRequestInfo> permissions) {
        return findDenied(EIApplication.instance, permissions, true).isEmpty();
    }

    private static boolean isGranted(Context context, PermissionRequestInfo info) {
        for (String permission : info.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
