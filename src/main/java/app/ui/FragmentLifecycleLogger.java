/*
 * Logs the created, resumed, paused and destroyed fragment events into the same LifecycleCategory
 * message list that ActivityLogger uses. Each override rejects a null manager or fragment, then
 * appends the event name followed by AppHelpers.describeFragment's text; the other fragment
 * callbacks keep the framework's empty defaults. It receives events only after
 * FragmentCallbackRegistrar registers it on an activity's support fragment manager.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public final void onFragmentCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(fm, "");
        Intrinsics.checkNotNullParameter(fragment, "");

        // savedInstanceState is not consulted, so a fresh creation and a recreation after restore
        // produce the same message.
        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onFragmentCreated " + AppHelpers.describeFragment(fragment));
    }

    @Override
    public final void onFragmentResumed(FragmentManager fm, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fm, "");
        Intrinsics.checkNotNullParameter(fragment, "");

        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onFragmentResumed " + AppHelpers.describeFragment(fragment));
    }

    @Override
    public final void onFragmentDestroyed(FragmentManager fm, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fm, "");
        Intrinsics.checkNotNullParameter(fragment, "");

        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onFragmentDestroyed " + AppHelpers.describeFragment(fragment));
    }

    @Override
    public final void onFragmentPaused(FragmentManager fm, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fm, "");
        Intrinsics.checkNotNullParameter(fragment, "");

        AppHelpers.appendMessage(LifecycleCategory.INSTANCE.messages, "onFragmentPaused " + AppHelpers.describeFragment(fragment));
    }
}
