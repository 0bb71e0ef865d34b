/*
 * On every fragment resume, after the parent callback, records the fragment's hashCode as a
 * decimal string through AppHelpers.recordActivityId, as ActivityResumeLogger does for activities.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentResumeLogger extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public final void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentResumed(fragmentManager, fragment);
        AppHelpers.recordActivityId(String.valueOf(fragment.hashCode()));
    }
}
