package app.ui;

import android.app.Activity;

public final class ActivityResumeTracker extends ActivityCallbacksAdapter {
    @Override
    public final void onActivityResumed(Activity activity) {
        aae.Aux(activity, "");
        super.onActivityResumed(activity);
        // Calls isDisconnected after the parent's handling on every activity resume.
        SessionManager.companion.isDisconnected();
    }
}
