package app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;

/**
 * Parent of the brokerage screens: a screen may pick its theme (getThemeResId, applied before the
 * content is made), check that preferences exist, and show a blocking error message.
 */
public abstract class BaseBourseActivity extends BaseActivity2 {

    /** 0: the theme the manifest gives the screen. */
    protected final int defaultThemeResId = 0;

    public int getThemeResId() {
        return defaultThemeResId;
    }

    /** One fragment at a time unless the screen has tabs. */
    @Override
    public int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    /** The screen's own label (from the manifest) unless the screen names itself. */
    @Override
    public String getTitleText() {
        CharSequence label = getTitle();
        return label == null ? null : label.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int themeResId = getThemeResId();
        if (themeResId != 0) setTheme(themeResId);
        super.onCreate(savedInstanceState);
    }

    /** Throws NullPreferencesException when no navigation host (preferences) is set. */
    public final void checkPreferences() throws NullPreferencesException {
        getNavigationHost();
    }

    public final NavigationHost getPreferences2() throws NullPreferencesException {
        return getNavigationHost();
    }

    public void showErrorMessage(String message) {
        showError(message);
    }

    public void showError(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
