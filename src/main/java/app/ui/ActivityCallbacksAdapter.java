package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Empty base for lifecycle callbacks. Most methods only reject a null activity, while create and
 * save-state accept any arguments.
 */
public class ActivityCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityStopped(Activity activity) {
        ArgumentChecks.checkNotNullParameter(activity, "");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ArgumentChecks.checkNotNullParameter(activity, "");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ArgumentChecks.checkNotNullParameter(activity, "");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ArgumentChecks.checkNotNullParameter(activity, "");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ArgumentChecks.checkNotNullParameter(activity, "");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
