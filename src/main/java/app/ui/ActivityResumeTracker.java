/*
 * On each activity resume, runs the inherited resume handling, then calls
 * SessionManager.companion.isDisconnected() and discards its result.
 */
package app.ui;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResumeTracker extends ActivityCallbacksAdapter {
    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "");
        super.onActivityResumed(activity);
        SessionManager.companion.isDisconnected();
    }
}
