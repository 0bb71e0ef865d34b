package app.ui;

import java.util.ArrayList;

/**
 * Both fields start null; the setter keeps the caller's list itself, so later edits to that list
 * show here.
 */
public final class PreferenceGroup {
    private ArrayList<FunctionItem> preferenceItems;
    private String title;

    public final ArrayList<FunctionItem> getPreferenceItems() {
        return this.preferenceItems;
    }

    public final void setPreferenceItems(ArrayList<FunctionItem> preferenceItems) {
        this.preferenceItems = preferenceItems;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    // Created once per launch by BankApplication.onCreate; it carries no state of its own.
    public static final class Loader {
    }
}
