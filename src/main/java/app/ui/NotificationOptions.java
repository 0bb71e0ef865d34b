package app.ui;

import android.content.Context;

/**
 * The device-id suffix that CryptoHelper.buildDeviceId asks for before Android 10 (API 29). Which
 * value it held can't be worked out from its one caller, so it gives none (null), as that caller
 * has on API 29 and later.
 */
public final class NotificationOptions {
    private NotificationOptions() {
    }

    public static final class DefaultImpls {
        private DefaultImpls() {
        }

        public static String getSuffix(Context context) {
            return null;
        }
    }
}
