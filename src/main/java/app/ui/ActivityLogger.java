/*
 * Records activity lifecycle events as text lines in the shared message list held by
 * LifecycleCategory.INSTANCE. Each of the created, resumed, paused and destroyed overrides checks
 * the activity for null, then passes the event name followed by AppHelpers.describeActivity's text
 * to AppHelpers.appendMessage. The started, stopped and save-state hooks keep the adapter's empty
 * bodies.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLogger extends ActivityCallbacksAdapter {
    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "");

        // FragmentLifecycleLogger writes its fragment events to this same list, so activity and
        // fragment entries end up side by side.
        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onActivityPaused " + AppHelpers.describeActivity(activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "");

        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onActivityResumed " + AppHelpers.describeActivity(activity));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "");

        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onActivityDestroyed " + AppHelpers.describeActivity(activity));
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "");

        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onActivityCreated " + AppHelpers.describeActivity(activity));
    }
}
