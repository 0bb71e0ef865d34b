/*
 * Screen that explains and requests runtime permissions. The two static builders pack the needed
 * PermissionRequestInfo list, and optionally the intent and options to launch afterwards. onCreate
 * hides the action bar and hands these to PermissionExplanationFragment. Its getNavigationHost can
 * fall back to a fresh host, so the screen also works before any preferences exist when the
 * caller's intent allows it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;

import java.util.ArrayList;

public class PermissionActivity extends BaseActivity2 {
    @Override
    public final AppPreferences getPreferences() throws NullPreferencesException {
        return getNavigationHost();
    }

    /**
     * All three extras are set here; onCreate reads them back by the same keys and passes them to
     * PermissionExplanationFragment.newBundle.
     */
    public static Intent newPermissionIntent(Context context, Intent serviceIntent, Bundle bundle,
                                             ArrayList<PermissionRequestInfo> list) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("com.ei.controls.permissions.EIPermission.ORIGINAL_INTENT", serviceIntent);
        intent.putExtra("com.ei.controls.permissions.EIPermission.ORIGINAL_OPTIONS", bundle);
        intent.putExtra("com.ei.controls.permissions.EIPermission.NEEDED_PERMISSION", list);
        return intent;
    }

    /**
     * Only the list is set, so onCreate reads null for the intent and options, since Bundle
     * returns null for absent keys.
     */
    public static Intent newNeededPermissionIntent(Context context,
                                                   ArrayList<PermissionRequestInfo> neededPermission) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("com.ei.controls.permissions.EIPermission.NEEDED_PERMISSION", neededPermission);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Assumes the intent carries extras, which both builders ensure; without them getExtras()
        // is null and the reads throw.
        if (savedInstanceState == null) {
            Bundle args =
                    PermissionExplanationFragment.newBundle((Intent) getIntent().getExtras().getParcelable("com.ei.controls.permissions.EIPermission.ORIGINAL_INTENT"),
                            getIntent().getExtras().getBundle("com.ei.controls.permissions.EIPermission.ORIGINAL_OPTIONS"),
                            (ArrayList<PermissionRequestInfo>) getIntent().getExtras().getSerializable("com.ei.controls.permissions.EIPermission.NEEDED_PERMISSION"));
            showFragment(Fragment.instantiate(this, PermissionExplanationFragment.class.getName(), args),
                    false, null);
        }
    }

    @Override
    public final NavigationHost getNavigationHost() throws NullPreferencesException {
        // With the one-time-preferences extra, a missing host gives a new NavigationHost, created
        // after LanguagePreferences.init, instead of the exception. Without the extra, the base
        // method throws.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("com.e_i.bad.controls" +
                ".activities.BADPermissionActivity.ALLOW_CREATE_ONE_TIME_PREFERENCES")) {
            try {
                return super.getNavigationHost();
            } catch (NullPreferencesException e) {
                LanguagePreferences.init();
                return new NavigationHost();
            }

        } else return super.getNavigationHost();
    }

    @Override
    public final boolean onUpPressed() {
        // The cast requires the current fragment to be a BaseFragment2. When one of its children
        // handles the up press, the press is consumed without popping.
        if (((BaseFragment2) getCurrentFragment()).isChildHandling()) return true;
        return super.onUpPressed();
    }

    @Override
    public final String getTitleText() {
        return "";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_layout_single_fragment;
    }

}
