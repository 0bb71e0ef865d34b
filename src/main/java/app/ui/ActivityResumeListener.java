/*
 * Activity lifecycle callback that, each time an activity resumes, runs the base adapter's resume
 * handling and then passes that activity to ScreenTracker's trackActivity.
 */
package app.ui;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResumeListener extends ActivityCallbacksAdapter {
    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "");
        super.onActivityResumed(activity);
        ScreenTracker.Companion companion = ScreenTracker.Companion;
        ScreenTracker.Companion.trackActivity(activity);
    }
}
