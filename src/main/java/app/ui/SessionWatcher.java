/*
 * Drives the shared SessionManager.companion flags from activity lifecycle callbacks. A pause sets
 * the disconnected flag. A later stop, if the flag is still set, clears both disconnected and
 * authenticated, while any create, start or resume clears the flag and marks the session
 * authenticated. A resume first checks expiry and disconnects if needed. A create in a new
 * instance either disconnects from a launch activity or marks the session expired.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Osserva il ciclo di vita delle activity per aggiornare lo stato della sessione.
 */
public final class SessionWatcher extends ActivityCallbacksAdapter {
        @Override
        public final void onActivityPaused(Activity activity) {
            SessionManager.companion.setDisconnected(true);
            SessionManager.companion.setAuthenticated(true);
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            // When another activity comes forward, its create, start and resume clear the flag
            // before the old activity's stop, so authentication is kept; only a pause followed by
            // a stop with no such callback in between drops it.
            if (SessionManager.companion.isDisconnected()) {
                SessionManager.companion.setDisconnected(false);
                SessionManager.companion.setAuthenticated(false);
            }
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            LogCategory messages = SessionCategory.INSTANCE;
            AppHelpers.log(messages.messages, (Object) "SessionWatcherComponent onActivityResumed calling EISessionManager.hasExpired()");
            // The expiry check runs before the flags are reset below, so an expired session is
            // disconnected first.
            if (SessionManager.companion.hasExpired()) {
                LogCategory messages2 = SessionCategory.INSTANCE;
                String value = "SessionWatcherComponent onActivityResumed hasExpired is true for activity " + activity;
                AppHelpers.log(messages2.messages, (Object) value);
                // Launch activities call disconnect(false, false), and every other activity calls
                // disconnect(true, false).
                if (AppHelpers.isLaunchActivity(activity)) {
                    SessionCategory.INSTANCE.logCleanup("SessionWatcherComponent onActivityResumed activity.isSafeToLaunchAppFrom is true ");
                    SessionManager.companion.disconnect(false, false);
                } else {
                    SessionManager.companion.disconnect(true, false);
                }
            }
            // These flags are set whether or not the session expired, after any disconnect.
            SessionManager.companion.setDisconnected(false);
            SessionManager.companion.setAuthenticated(true);
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            SessionManager.companion.setDisconnected(false);
            SessionManager.companion.setAuthenticated(true);
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            SessionManager.companion.setDisconnected(false);
            SessionManager.companion.setAuthenticated(true);
            if (SessionManager.companion.isNewInstance()) {
                if (AppHelpers.isLaunchActivity(activity)) {
                    SessionCategory.INSTANCE.logCleanup("SessionWatcherComponent onActivityCreated activity.isSafeToLaunchAppFrom is true ");
                    SessionManager.companion.disconnect(false, false);
                    SessionManager.companion.clearNewInstance();
                } else if (SessionManager.companion.isNewInstance()) {
                    SessionCategory.INSTANCE.logExpired("SessionWatcherComponent onActivityCreated EISessionManager.isNewInstanceOrGarbageCollected is true  ");
                    SessionManager.companion.setExpired();
                }
            }
        }
}
