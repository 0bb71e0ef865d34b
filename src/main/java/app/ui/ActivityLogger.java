package app.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Adds one line per activity create, resume, pause and destroy to the lifecycle messages. The
 * other callbacks keep their inherited behaviour.
 */
public final class ActivityLogger extends ActivityCallbacksAdapter {
    @Override
    public final void onActivityPaused(Activity activity) {
        // A null activity is rejected before it is described.
        aae.Aux(activity, "");

        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onActivityPaused " + AppHelpers.describeActivity(activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        aae.Aux(activity, "");

        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onActivityResumed " + AppHelpers.describeActivity(activity));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        aae.Aux(activity, "");

        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onActivityDestroyed " + AppHelpers.describeActivity(activity));
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        aae.Aux(activity, "");

        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onActivityCreated " + AppHelpers.describeActivity(activity));
    }
}
