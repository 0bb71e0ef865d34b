package app.ui;

/**
 * Shared spinner validator, created on first use by the forms and reused afterwards.
 */
public final class SpinnerRules {
    /** Requires a selected, non-blank value. */
    public static ErrorCodeValidator selected;

    private SpinnerRules() {}
}
