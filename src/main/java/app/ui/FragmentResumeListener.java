/*
 * Fragment lifecycle callback that, when a fragment it observes resumes, runs the base handling
 * and then passes that fragment to ScreenTracker's trackFragment, matching ActivityResumeListener
 * for activities.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentResumeListener extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public final void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragmentManager, "");
        Intrinsics.checkNotNullParameter(fragment, "");
        super.onFragmentResumed(fragmentManager, fragment);
        ScreenTracker.Companion companion = ScreenTracker.Companion;
        ScreenTracker.Companion.trackFragment(fragment);
    }
}
