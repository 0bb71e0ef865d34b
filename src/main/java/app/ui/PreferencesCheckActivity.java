package app.ui;

import android.os.Bundle;

import com.ei.preferences.NullPreferencesException;

/**
 * {@link BaseActivity2} that restarts the app when preferences exist but the session is not valid.
 *
 * @see BaseActivity
 * @see BaseActivity2
 */
public abstract class PreferencesCheckActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when already finishing. Without a host, the session is not checked and the app
        // does not restart.
        if (!isFinishing()) {
            try {
                getNavigationHost();
                if (!SessionManager.isValid()) CurrentSession.restartApp();
            } catch (NullPreferencesException ignore) {
            }
        }
    }
}
