package app.ui;

/**
 * Shared mail-form validators, created on first use by the forms and reused afterwards.
 */
public final class Validators {
    /** Requires at least one character (mail subject). */
    public static ErrorCodeValidator nonEmpty;

    private Validators() {}
}
