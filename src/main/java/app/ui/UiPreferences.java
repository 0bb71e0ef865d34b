package app.ui;

/**
 * Display preferences of the form screens.
 */
public final class UiPreferences {

    private UiPreferences() {}

    /**
     * The shared instance, created with the defaults on first use.
     */
    public static final class Holder {
        public static Holder instance;

        /** When true, the validate button comes first in a form's button row. */
        public boolean inverseButtons = false;
    }
}
