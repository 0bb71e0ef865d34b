/*
 * A fragment lifecycle callback. Each time a fragment resumes, it runs the base handling, then
 * calls SessionManager.companion.isDisconnected() and ignores the result.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentResumeTracker extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public final void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        // A null argument throws a NullPointerException whose parameter name is empty.
        Intrinsics.checkNotNullParameter(fragmentManager, "");
        Intrinsics.checkNotNullParameter(fragment, "");
        super.onFragmentResumed(fragmentManager, fragment);
        SessionManager.companion.isDisconnected();
    }
}
