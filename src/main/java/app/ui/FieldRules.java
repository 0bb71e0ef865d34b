package app.ui;

/**
 * Shared text-field validators, created on first use by the forms and reused afterwards.
 */
public final class FieldRules {
    /** Requires at least one character. */
    public static ErrorCodeValidator notEmpty;
    /** Requires a date of today or later. */
    public static ErrorCodeValidator validDate;

    private FieldRules() {}
}
