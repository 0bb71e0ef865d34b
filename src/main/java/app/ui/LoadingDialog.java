package app.ui;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.FragmentTransaction;

/**
 * Adapts a platform ProgressDialog to the DialogHostView.Host interface. isVisible reports
 * isShowing, isDismissible always returns true, and setDismissible, addListener and onHostAttached
 * do nothing. show returns 0 and never uses the given transaction.
 */
public final class LoadingDialog extends ProgressDialog implements DialogHostView.Host {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public final void setDismissible(boolean isDismissible) {
    }

    @Override
    public final int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        return 0;
    }

    @Override
    public final boolean isDismissible() {
        return true;
    }

    @Override
    public final boolean isVisible() {
        return super.isShowing();
    }

    @Override
    public final void addListener(DialogVisibilityListener listener) {
    }

    @Override
    public final void onHostAttached() {

    }
}
