/*
 * Invisible view that reports its own attachment: when it is added to a window, it calls its
 * Host's onHostAttached. Host lists what a hosting dialog offers, such as showing, dismissing and
 * a dismissible flag.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

public final class DialogHostView extends View
{
    public DialogHostView(Context context, Host host)
    {
        super(context);

        this.host=host;
        // GONE keeps the view out of layout and drawing, but it still gets attach callbacks
        // whatever its visibility.
        setVisibility(GONE);
    }

    @Override
    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        host.onHostAttached();
    }

    private final Host host;

    public static interface Host
    {
        public void onHostAttached();

        public void setDismissible(boolean dismissible);

        public boolean isDismissible();

        public void addListener(DialogVisibilityListener listener);

        public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss);

        public void dismiss();

        public boolean isVisible();
    }
}
