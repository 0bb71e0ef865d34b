package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseFragment2's handle on itself: callers reach the owning fragment under the names
 * delegate, host and fragment. subMenu is the optional sub-menu the fragment adds to the options
 * menu; it stays null unless a screen sets one.
 */
public final class Selector {

    public final BaseFragment2 fragment;
    public final BaseFragment2 delegate;
    public final BaseFragment2 host;
    public OptionsMenu subMenu;

    public Selector(final BaseFragment2 fragment) {
        this.fragment = fragment;
        this.delegate = fragment;
        this.host = fragment;
    }

    /** A titled sub-menu of choices; iconRes -1 means no icon. */
    public static final class OptionsMenu {
        public String title;
        public final List<KeyValuePair> options = new ArrayList<>();
        public int iconRes = -1;
    }
}
