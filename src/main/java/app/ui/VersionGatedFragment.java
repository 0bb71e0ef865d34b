/*
 * Loading controller for a fragment. On API level 16 (JELLY_BEAN) or higher it creates its loading
 * fragment through LayoutFragment's factory from minSdk; otherwise it uses the base class's
 * loading fragment. The constructor passes null for the base class's other two arguments.
 */
package app.ui;

import android.os.Build;

import androidx.fragment.app.Fragment;

public final class VersionGatedFragment extends LoadingDialogController {

    private final int minSdk;

    public VersionGatedFragment(Fragment fragment, int minSdk) {
        super(fragment, null, null);
        this.minSdk = minSdk;
    }

    @Override
    protected final BaseStateFragment createLoadingFragment() {
        boolean shouldBeSupported;
        shouldBeSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        return shouldBeSupported ? (BaseStateFragment) LayoutFragment.LayoutFragmentFactory.create(this.minSdk) : super.createLoadingFragment();
    }

}
